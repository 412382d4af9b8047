package helper;

import android.text.TextUtils;
import android.view.View;

import com.app.svga.AutoSvgaImageView;

/** View helpers of the profile cards. */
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
}
