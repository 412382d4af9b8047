package helper;

import android.text.TextUtils;
import android.view.View;

import com.app.svga.AutoSvgaImageView;

/** View helpers of the profile cards and the voice room: a nameplate, a fading view. */
public final class ClipboardHelper {
    private ClipboardHelper() {
    }

    /** Plays the user's nameplate in the view; hidden without one. */
    public static void loadNameplate(AutoSvgaImageView view, String url) {
        if (view == null) return;
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.loadSvga(url);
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
