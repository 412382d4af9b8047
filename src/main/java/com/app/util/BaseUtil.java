package com.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.net.Uri;
import android.util.Size;

public final class BaseUtil {
    private BaseUtil() {
    }

    /** Draws the view as it is laid out into a new bitmap; null when it has no size yet. */
    public static Bitmap convertViewCanvasToBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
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

    /** Whether the app is let off battery optimization (so it keeps receiving in the background). */
    public static boolean isOpenBatteryOptimization(android.content.Context context) {
        if (context == null) return false;
        android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService(android.content.Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** The avatar shown until a user's own loads: the man's or the woman's. */
    public static int getDefaultAvatar(int sex) {
        return sex == 1 ? k.i.w.i.m.person.R.mipmap.icon_avatar_default_man : k.i.w.i.m.person.R.mipmap.icon_circle_avatar_default;
    }

    /** Seconds as "mm:ss". */
    public static String getDuration(long seconds) {
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
