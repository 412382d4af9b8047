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

    /** The avatar shown until a user's own loads: the man's or the woman's. */
    public static int getDefaultAvatar(int sex) {
        return sex == 1 ? k.i.w.i.m.person.R.mipmap.icon_avatar_default_man : k.i.w.i.m.person.R.mipmap.icon_circle_avatar_default;
    }
}
