/*
 * A Dialog with an edit box and a send label side by side. setSendTo pre-fills the box, and
 * tapping send closes the dialog and hands the box's text to the listener.
 */
package notice;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A text typed to a user of the room (@name). */
public class VoiceRoomMenuDialog extends Dialog {
    public interface InputListener {
        void onInput(String text);
    }

    private final EditText editText;

    public VoiceRoomMenuDialog(Activity activity, InputListener listener) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        editText = new EditText(activity);
        TextView send = new TextView(activity);
        send.setText("发送");
        send.setOnClickListener(v -> {
            // The dialog closes before the listener runs; with a null listener, send only closes
            // it.
            dismiss();
            if (listener != null) listener.onInput(editText.getText().toString());
        });
        layout.addView(editText);
        layout.addView(send);
        setContentView(layout);
    }

    public void setSendTo(String sendTo) {
        // For example, "abc" becomes "@abc " with a trailing space ready for typing; null empties
        // the box.
        editText.setText(sendTo == null ? "" : "@" + sendTo + " ");
    }
}
