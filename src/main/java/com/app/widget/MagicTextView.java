/*
 * Adds no behaviour to the AppCompat text view, and its constructors only pass through, so it can
 * be built in code or inflated from a layout, with or without a style attribute.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The gift rows' count text ("x3"). */
public class MagicTextView extends AppCompatTextView {
    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
