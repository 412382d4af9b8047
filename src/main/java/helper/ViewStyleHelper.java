package helper;

import android.widget.TextView;
import android.text.TextUtils;
import android.view.View;

import com.app.svga.AutoSvgaImageView;

/** View helpers of the profile cards and the voice room: a nameplate, a fading view. */
public final class ViewStyleHelper {
    private ViewStyleHelper() {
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

    /** The background of each noble level, from level 1 up; higher levels use the last one. */
    private static final int[] NOBLE_COLORS = {0xFF8FB3D9, 0xFF7FC8A9, 0xFFB39DDB, 0xFFF4B183, 0xFFE57373, 0xFFFFD54F};

    /** Paints the header behind a noble user in the colour of their level; level 0 or below shows none. */
    public static void setNobleBackground(int nobleLevel, android.widget.ImageView view) {
        if (view == null) return;
        if (nobleLevel <= 0) {
            view.setImageDrawable(null);
            return;
        }
        view.setImageDrawable(new android.graphics.drawable.ColorDrawable(NOBLE_COLORS[Math.min(nobleLevel, NOBLE_COLORS.length) - 1]));
    }

    /** Shows the picture above the text of an empty-list message. */
    public static void setEmptyImage(TextView textView, int drawableRes) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        }
    }
}
