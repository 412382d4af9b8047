/*
 * Lists the users the server returns for a room and an invite type, and sends the chosen user an
 * invite. The dialog builds a vertical layout whose first child is the title. Each onStart reloads
 * the user list into rows below that title. A tap on a row dismisses the dialog and calls
 * inviteMic or inviteToRoom, depending on the type.
 */
package invite;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiFactory;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

/** Invites to the voice room (by its id): lists whom the room can invite; a tap on one sends the invite. */
public class InviteDialog extends Dialog {
    private final Activity activity;
    private final int roomId;
    private final String type;
    private final LinearLayout layout;

    public InviteDialog(Activity activity, int roomId) {
        // The public form always uses the room type, and its title ends with the room id.
        this(activity, roomId, "room", "邀请好友进入语音房 " + roomId);
    }

    /** type "room" invites into the room, "mic" onto a seat. */
    protected InviteDialog(Activity activity, int roomId, String type, String title) {
        super(activity);
        this.activity = activity;
        this.roomId = roomId;
        this.type = type;
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView view = new TextView(activity);
        view.setText(title);
        layout.addView(view);
        setContentView(layout);
    }

    public int getRoomId() {
        return roomId;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so reopening the dialog fetches the list again.
        ApiFactory.getGroupApi().getInviteUsers(roomId, type, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP list) {
                // Keeps child 0, the title, and drops any earlier rows before the answer is
                // checked, so a null answer leaves only the title; with just the title present,
                // this removes zero views.
                layout.removeViews(1, layout.getChildCount() - 1);
                if (list == null || list.getUsers() == null) {
                    return;
                }
                for (User user : list.getUsers()) {
                    TextView row = new TextView(activity);
                    row.setText(user.getNickname());
                    row.setOnClickListener(v -> invite(user.getId()));
                    layout.addView(row);
                }
            }
        });
    }

    private void invite(int userId) {
        // The dialog is dismissed before the request is sent, so the answer can only reach the
        // user as a toast on the activity, and a toast appears only when the answer carries an
        // error reason.
        dismiss();
        RequestDataCallback<BaseProtocol> callback = new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol answer) {
                if (answer != null && answer.getError_reason() != null) {
                    Toast.makeText(activity, answer.getError_reason(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Any type other than "mic", including "room", sends a room invite.
        if ("mic".equals(type)) {
            ApiFactory.getGroupApi().inviteMic(roomId, userId, callback);
        } else {
            ApiFactory.getGroupApi().inviteToRoom(roomId, userId, callback);
        }
    }
}
