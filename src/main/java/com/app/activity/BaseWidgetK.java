package com.app.activity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.app.widget.CoreWidget;

/** A widget placed in its screen's layout; the screen starts it once the layout is set. */
public abstract class BaseWidgetK<P> extends CoreWidget {

    public BaseWidgetK(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(Activity activity) {
        onCreateContent();
    }
}
