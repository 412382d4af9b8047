/* Stand-in for the SVGA player's view (SVGAPlayer, not served): keeps the animation it was asked to play and reports it; it draws no animation. */
package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.model.CustomerCallback;

public class SVGAImageView extends AppCompatImageView {
    private String playing;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAsset(String assetName) {
        playing = assetName;
    }

    /** Plays a file by name or address. */
    public void Cg38(String name) {
        playing = name;
    }

    /** Plays an address; the callback gets 0 once it is loaded. */
    public void playUrl(String url, CustomerCallback callback) {
        playing = url;
        if (callback != null) callback.customerCallback(0);
    }

    public void stopAnimation(boolean clear) {
        playing = null;
    }

    /** Stops and, with clear, clears the animation. */
    public void ak23(boolean clear) {
        stopAnimation(clear);
    }

    public void pauseAnimation() {
    }
}
