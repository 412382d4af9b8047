package giftmodel;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;

/** Where a gift's big (SVGA) animation is and the frame size its address asks for. */
public class GiftSvgaSource {

    public static String getSvgaUrl(GiftMessage gift) {
        return gift == null ? "" : gift.getSvgaUrl();
    }

    /** The "size" parameter of the address ("750x1334"); null when it names none. */
    public static Size getFrameSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            String size = Uri.parse(url).getQueryParameter("size");
            return TextUtils.isEmpty(size) ? null : Size.parseSize(size);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
