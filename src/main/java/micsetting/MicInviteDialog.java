package micsetting;

import android.app.Activity;

import invite.InviteDialog;

/** Invites a member of the room to a seat: lists the room's users on no seat; a tap on one sends the invite. */
public class MicInviteDialog extends InviteDialog {
    public MicInviteDialog(Activity activity, int roomId) {
        super(activity, roomId, "mic", "邀请上麦");
    }
}
