package com.app.util;

import android.app.Activity;
import android.content.res.Resources;

/** Screen sizes: dp to pixels and the status bar's height. */
public final class DisplayHelper {

    private DisplayHelper() {
    }

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The system's status_bar_height, or 24dp when the system has none. */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : dp2px(24);
    }

    public static int sp2Px(float sp) {
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    /** Whether the soft keyboard covers part of the activity's window. */
    public static boolean isSoftShowing(android.app.Activity activity) {
        if (activity == null) {
            return false;
        }
        android.view.View decor = activity.getWindow().getDecorView();
        android.graphics.Rect rect = new android.graphics.Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int height = decor.getRootView().getHeight();
        return height - rect.bottom > height / 4;
    }

    public static int getWindowRealWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowRealHeight(android.content.Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
