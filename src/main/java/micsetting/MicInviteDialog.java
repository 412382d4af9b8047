package micsetting;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/** Invites a member of the room to a seat. */
public class MicInviteDialog extends Dialog {
    public MicInviteDialog(Activity activity, int roomId) {
        super(activity);
        TextView view = new TextView(activity);
        view.setText("邀请上麦");
        setContentView(view);
    }
}
