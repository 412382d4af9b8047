/* Stand-in for the chat-input library's default callback bodies (not served): they do nothing. */
package qo97;

import com.ansen.chatinput.ChatInput2;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.svga.SVGAImageView;

public final class Qy1_2 {
    private Qy1_2() {
    }

    public static void VK8(ChatInput2.Fr25_2 callback, EmoticonImage emoticon) {
    }

    public static void Zf11(ChatInput2.Fr25_2 callback, boolean status) {
    }

    public static void pW4(ChatInput2.Fr25_2 callback, SVGAImageView view) {
    }

    public static void yM6(ChatInput2.Fr25_2 callback) {
    }

    public static void Pd2(ChatInput2.Fr25_2 callback) {
    }

    public static void sJ0(ChatInput2.Fr25_2 callback) {
    }

    public static void YX3(ChatInput2.Fr25_2 callback) {
    }

    public static void Kw12(ChatInput2.Fr25_2 callback) {
    }
}
