/*
 * Tells whether a path string is a content URI, read through a ContentResolver.
 */
package app.crop.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

public class UriUtils {

    public static boolean isContentUri(String path) {
        // A null or empty path gives false; a plain file path has no scheme, so it also gives
        // false.
        return !TextUtils.isEmpty(path) && ContentResolver.SCHEME_CONTENT.equals(Uri.parse(path).getScheme());
    }
}
