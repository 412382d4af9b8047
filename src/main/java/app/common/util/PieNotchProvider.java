/*
 * Reads the cutout rects from the platform DisplayCutout API available from Android P. The read is
 * deferred until the decor view has run a posted task, because root window insets are null until
 * the view is attached.
 */
package app.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.List;

@TargetApi(Build.VERSION_CODES.P)
public class PieNotchProvider implements NotchProvider {

    @Override
    public void fetchNotchRects(Activity activity, final NotchCallback callback) {
        final View decorView = activity.getWindow().getDecorView();
        // Posting defers the read until the view's message queue runs it, so the callback always
        // fires later on the UI thread, never synchronously.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        // The platform's bounding rects are passed through as returned, and an
                        // empty list is possible when the display has no cutout.
                        callback.onRectsReady(rects);
                        return;
                    }
                }
                // Reached when the view still has no insets or the display reports no cutout;
                // NotchHelper then uses the status bar height.
                callback.onRectsReady(null);
            }
        });
    }

    @Override
    public boolean hasNotch(Activity activity) {
        // Always true, which leaves the real decision to whether fetchNotchRects finds a cutout.
        return true;
    }
}
