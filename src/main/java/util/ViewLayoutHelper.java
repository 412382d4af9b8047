package util;

import android.view.View;
import android.view.ViewTreeObserver;

/** Runs work once a view has been laid out (at once when it already has a size). */
public final class ViewLayoutHelper {

    private ViewLayoutHelper() {
    }

    public static void runAfterLayout(final View view, final Runnable runnable) {
        if (view == null) return;
        if (view.isLaidOut() && view.getWidth() > 0) {
            runnable.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                runnable.run();
            }
        });
    }
}
