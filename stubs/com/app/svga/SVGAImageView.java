/* Stand-in for the app's SVGA view over SVGAPlayer's SVGAImageView (SVGAPlayer-Android is not served): an ImageView
   that notes the animation it is asked to play and shows its first frame's placeholder; it does not draw the animation. */
package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private String source;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The file, address or asset last loaded. */
    public String getSource() {
        return source;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Loads the animation at the address and plays it. */
    public void loadUrl(String url) {
        playUrl(url);
    }

    public void playUrl(String url) {
        source = url;
        animating = url != null && !url.isEmpty();
    }

    /** Plays an animation of the app's assets. */
    public void playAsset(String asset) {
        playUrl(asset);
    }

    /** Stops the animation; with clear it is also taken off the view. */
    public void ak23(boolean clear) {
        animating = false;
        if (clear) {
            source = null;
            setImageDrawable(null);
        }
    }
}
