package com.app.util;

import android.app.Activity;
import android.graphics.Rect;

/** Status bar and cutout geometry. */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** A notch of the given size, centred at the top of the activity's window. */
    public static Rect calculateNotchRect(Activity activity, int width, int height) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int left = (screenWidth - width) / 2;
        return new Rect(left, 0, left + width, height);
    }
}
