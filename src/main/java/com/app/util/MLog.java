package com.app.util;

import android.util.Log;

/** The app's log lines. */
public final class MLog {
    private static final String TAG = "app";

    private MLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** A line for the release log, under the app's own tag. */
    public static void r(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /** Whether the extra debug lines are written. */
    public static boolean debug = false;

    /** A debug line under the app's own tag. */
    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
