/*
 * Joins text parts into one spannable string, colours each part's range, and sets the result on a
 * TextView.
 */
package utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public final class SpanUtils {

    private SpanUtils() {
    }

    /** Shows the parts one after the other, each in the colour at its index. */
    public static void setColorText(TextView view, String[] parts, int[] colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i]);
            // Parts beyond the colours array keep the default colour and extra colours are
            // ignored; for example, with three parts and two colours, the third part is left
            // uncoloured.
            if (i < colors.length) {
                builder.setSpan(new ForegroundColorSpan(colors[i]), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(builder);
    }
}
