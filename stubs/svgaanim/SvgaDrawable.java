/* Stand-in for SVGAPlayer's SVGADrawable (SVGAPlayer-Android is not served): draws the first replacement image, not the animation. */
package svgaanim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws nothing without a dynamic entity, else the first unrecycled image stretched to bounds;
 * SVGAPlayer instead draws the video's current frame.
 */
public class SvgaDrawable extends Drawable {
    public final VideoEntity videoItem;
    public final SvgaDynamicEntity dynamicEntity;

    public SvgaDrawable(VideoEntity videoItem, SvgaDynamicEntity dynamicEntity) {
        this.videoItem = videoItem;
        this.dynamicEntity = dynamicEntity;
    }

    @Override
    public void draw(Canvas canvas) {
        if (dynamicEntity == null) {
            return;
        }
        for (Bitmap bitmap : dynamicEntity.images.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, new Rect(getBounds()), null);
                return;
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
