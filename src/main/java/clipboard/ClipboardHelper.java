/*
 * Copies text to the system clipboard as a plain-text clip, through the app context held by the
 * runtime data.
 */
package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.app.model.BaseRuntimeData;

/** Puts text on the system clipboard. */
public final class ClipboardHelper {
    private ClipboardHelper() {
    }

    public static void copy(String text) {
        Context context = BaseRuntimeData.getInstance().getContext();
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is copied as an empty clip.
        manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }
}
