/* Stand-in for SVGAPlayer's SVGADynamicEntity (SVGAPlayer-Android is not served): images that replace keyed images of an animation. */
package svgaanim;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class SvgaDynamicEntity {
    public final Map<String, Bitmap> images = new HashMap<>();

    public void addImage(Bitmap bitmap, String key) {
        images.put(key, bitmap);
    }
}
