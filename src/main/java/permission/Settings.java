package permission;

import android.content.Context;
import android.os.Build;

public final class Settings {

    private Settings() {
    }

    /** Whether the app may open its screens from the background (from Android 10 this needs the overlay permission). */
    public static boolean isBackgroundPopAllowed(Context context) {
        if (context == null) return false;
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || android.provider.Settings.canDrawOverlays(context);
    }
}
