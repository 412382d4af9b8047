package dialog;

import com.app.model.protocol.bean.RedPacket;

/** The default body of RedPacketDialog.Callback.onRedPacketOpened: nothing to do. */
public final class RedPacketDefaults {
    private RedPacketDefaults() {
    }

    public static void onRedPacketOpened(RedPacketDialog.Callback callback, RedPacket redPacket) {
    }
}
