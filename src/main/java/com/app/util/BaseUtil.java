package com.app.util;

import android.content.Context;
import android.os.PowerManager;

public final class BaseUtil {

    private BaseUtil() {
    }

    /** Whether the app is let off battery optimization (so it keeps receiving in the background). */
    public static boolean isOpenBatteryOptimization(Context context) {
        if (context == null) return false;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
