package com.app.util;

import android.app.Activity;

public final class Util {

    private Util() {
    }

    /** Whether the activity can still show something: present, not finishing and not destroyed. */
    public static boolean isActivityUseable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** dp to pixels on the app's screen. */
    public static int dip2px(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
