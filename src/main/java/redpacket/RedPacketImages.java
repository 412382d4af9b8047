package redpacket;

import com.snn.giftrain.R;

/** The pictures of the red-packet rain: the packet, the decoration and the frames of a tapped packet. */
public final class RedPacketImages {
    public static int tappedImage = R.mipmap.icon_redpacket_tapped;
    public static int[] explodeFrames = {R.mipmap.icon_redpacket_explode_1, R.mipmap.icon_redpacket_explode_2};
    public static int[] openFrames = {R.mipmap.icon_redpacket_open_1, R.mipmap.icon_redpacket_open_2};
    public static int[] openedLoopFrames = {R.mipmap.icon_redpacket_opened_1, R.mipmap.icon_redpacket_opened_2};
    /** The frame the opened packet in front shows now. */
    public static int focusFrame;

    public static int packetImage() {
        return R.mipmap.icon_redpacket_1;
    }

    public static int decorImage() {
        return R.mipmap.icon_redpacket_decor;
    }

    public static void onFocusFrame(int imageRes) {
        focusFrame = imageRes;
    }
}
