package util;

import android.os.SystemClock;

/** Drops a second click that comes too soon after the first. */
public final class ClickGuard {
    private static final long MIN_GAP_MS = 500;
    private static long lastClick = -MIN_GAP_MS;

    private ClickGuard() {
    }

    /** True when the last click was less than half a second ago (on this clock). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now >= lastClick && now - lastClick < MIN_GAP_MS;
        lastClick = now;
        return fast;
    }
}
