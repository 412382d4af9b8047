package helper;

import android.widget.ImageView;

public final class ClipboardHelper {
    /** The background of each noble level, from level 1 up; higher levels use the last one. */
    private static final int[] NOBLE_COLORS = {0xFF8FB3D9, 0xFF7FC8A9, 0xFFB39DDB, 0xFFF4B183, 0xFFE57373, 0xFFFFD54F};

    private ClipboardHelper() {
    }

    /** Paints the header behind a noble user in the colour of their level; level 0 or below shows none. */
    public static void setNobleBackground(int nobleLevel, ImageView view) {
        if (view == null) return;
        if (nobleLevel <= 0) {
            view.setImageDrawable(null);
            return;
        }
        view.setImageDrawable(new android.graphics.drawable.ColorDrawable(NOBLE_COLORS[Math.min(nobleLevel, NOBLE_COLORS.length) - 1]));
    }
}
