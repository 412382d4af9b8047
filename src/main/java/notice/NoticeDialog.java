/*
 * Shows the given notice text as a single plain TextView inside a default Dialog on the activity.
 */
package notice;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/** The room's notice. */
public class NoticeDialog extends Dialog {
    public NoticeDialog(Activity activity, String notice) {
        super(activity);
        TextView view = new TextView(activity);
        view.setText(notice);
        setContentView(view);
    }
}
