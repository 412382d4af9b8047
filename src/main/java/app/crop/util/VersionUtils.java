/*
 * Reports whether the device runs Android Q (API 29) or later.
 */
package app.crop.util;

import android.os.Build;

public class VersionUtils {

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
