// Stand-in for SVGAPlayer's SVGAImageView (not served): an ImageView that takes an SVGA asset by name and
// reports the play through its callback (it does not draw the animation).
package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import animation.SvgaAnimCallback;

public class SVGAImageView extends AppCompatImageView {
    private SvgaAnimCallback callback;
    private int loops;
    private String asset;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SvgaAnimCallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    /** The asset last loaded or played. */
    public String getAsset() {
        return asset;
    }

    public void loadAsset(String name) {
        asset = name;
    }

    /** Plays the asset for its loops (once for 0) and then reports the end. */
    public void playAsset(String name) {
        asset = name;
        if (callback != null) {
            for (int i = 1; i < loops; i++) {
                callback.onRepeat();
            }
            callback.onFinished();
        }
    }
}
