package com.app.util;

import k.i.w.i.m.person.R;

/** Shared pictures and values of the user's cards. */
public final class BaseUtil {
    private BaseUtil() {
    }

    /** The avatar shown until a user's own loads: the man's or the woman's. */
    public static int getDefaultAvatar(int sex) {
        return sex == 1 ? R.mipmap.icon_avatar_default_man : R.mipmap.icon_circle_avatar_default;
    }
}
