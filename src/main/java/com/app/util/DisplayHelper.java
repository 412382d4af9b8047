package com.app.util;

import android.content.res.Resources;

/** Screen measures. */
public class DisplayHelper {

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
