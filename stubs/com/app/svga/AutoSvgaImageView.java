// Stand-in for the app's SVGA view that plays an animation from an address (SVGAPlayer, not served):
// remembers the address; it does not draw the animation.
package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;

public class AutoSvgaImageView extends SVGAImageView {
    private String url;

    public AutoSvgaImageView(Context context) {
        super(context);
    }

    public AutoSvgaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
