package com.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
}
