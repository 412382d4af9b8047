package viewutil;

import android.view.View;

public final class ViewDelayUtil {

    private ViewDelayUtil() {
    }

    /** Runs the action on the view's thread after the delay (ms); nothing for no view. */
    public static void postDelayed(View view, Runnable action, long delayMillis) {
        if (view != null) {
            view.postDelayed(action, delayMillis);
        }
    }
}
