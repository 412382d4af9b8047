/*
 * Each check compares Build.MANUFACTURER with a fixed lowercase name, ignoring case. isHuawei
 * accepts either "huawei" or "honor".
 */
package com.app.util;

import android.os.Build;

/** Which maker built the phone, read from Build.MANUFACTURER. */
public final class DeviceHelper {

    private DeviceHelper() {
    }

    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isXiaomi() {
        return is("xiaomi");
    }

    /**
     * Calling equalsIgnoreCase on the literal makes a null MANUFACTURER give false instead of
     * throwing.
     */
    private static boolean is(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
