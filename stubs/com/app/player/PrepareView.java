// Stand-in for the video player's cover component (DKPlayer PrepareView, a player SDK not to be had here):
// a frame holding the cover image (its thumb view).
package com.app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PrepareView extends FrameLayout {
    private final ImageView thumb;

    public PrepareView(Context context) {
        this(context, null);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getThumbView() {
        return thumb;
    }
}
