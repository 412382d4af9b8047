package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of the app's widgets: a view group that its host screen fills (onCreateContent) and
 * tears down (onDestroy).
 */
public class CoreWidget extends FrameLayout {

    public CoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreateContent() {
    }

    public void onDestroy() {
    }
}
