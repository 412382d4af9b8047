package helper;

import android.view.View;

/** Fades a view in or out. */
public final class ClipboardHelper {
    private ClipboardHelper() {
    }

    public static void animateVisibility(View view, boolean show, boolean fromLeft, boolean keepSpace, int durationMs) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (show) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(durationMs).start();
        } else {
            view.animate().alpha(0f).setDuration(durationMs)
                    .withEndAction(() -> view.setVisibility(keepSpace ? View.INVISIBLE : View.GONE)).start();
        }
    }
}
