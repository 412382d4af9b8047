package helper;

import android.widget.TextView;

/** Small view helpers. */
public final class ClipboardHelper {

    private ClipboardHelper() {
    }

    /** Shows the picture above the text of an empty-list message. */
    public static void setEmptyImage(TextView textView, int drawableRes) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        }
    }
}
