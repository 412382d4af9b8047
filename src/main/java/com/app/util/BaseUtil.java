package com.app.util;

import android.net.Uri;
import android.util.Size;

public final class BaseUtil {
    private BaseUtil() {
    }

    /**
     * The size an image address names in its query (w and h, as in "...png?w=40&h=16"), or null
     * when it names none.
     */
    public static Size getImageSizeByUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            return new Size(Integer.parseInt(uri.getQueryParameter("w")), Integer.parseInt(uri.getQueryParameter("h")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Seconds as "mm:ss". */
    public static String getDuration(long seconds) {
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
