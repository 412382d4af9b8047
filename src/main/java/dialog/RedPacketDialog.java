/*
 * Shows one tappable text for a red packet. A tap dismisses the dialog and, if a callback is set,
 * reports the packet as opened; the dialog itself calls only onRedPacketOpened.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.app.model.protocol.bean.RedPacket;

/** A red packet that came to the room. */
public class RedPacketDialog extends Dialog {
    public interface Callback {
        void onSendGiftToUser(int userId, String nickname, String avatarUrl);

        void onRedPacketOpened(RedPacket redPacket);
    }

    private Callback callback;

    public RedPacketDialog(Activity activity, RedPacket redPacket) {
        super(activity);
        TextView view = new TextView(activity);
        view.setText("红包");
        view.setOnClickListener(v -> {
            dismiss();
            // The callback is read at tap time, so setCallback may come after construction.
            if (callback != null) callback.onRedPacketOpened(redPacket);
        });
        setContentView(view);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
