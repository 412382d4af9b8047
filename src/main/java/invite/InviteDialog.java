package invite;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/** Invites to the voice room (by its id). */
public class InviteDialog extends Dialog {
    public InviteDialog(Activity activity, int roomId) {
        super(activity);
        TextView view = new TextView(activity);
        view.setText("邀请好友进入语音房 " + roomId);
        setContentView(view);
    }
}
