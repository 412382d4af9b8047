package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A screen's content as one view: it builds its views in onCreateContent and lets go in onDestroy. */
public class CoreWidget extends FrameLayout {

    public CoreWidget(Context context) {
        super(context);
    }

    public CoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onCreateContent() {
    }

    public void onDestroy() {
    }
}
