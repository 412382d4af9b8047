/* Stand-in for the SVGA player's view (SVGAPlayer is not served): keeps the file it is asked to play; it draws no animation. */
package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AutoSvgaImageView extends AppCompatImageView {
    private String url;

    public AutoSvgaImageView(Context context) {
        super(context);
    }

    public AutoSvgaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadSvga(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
