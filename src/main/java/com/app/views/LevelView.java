/*
 * Shows a level number after the prefix Lv., so setLevel(7) shows Lv.7, and any int, negative
 * included, is shown as it is.
 */
package com.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A level badge: "Lv.N". */
public class LevelView extends AppCompatTextView {
    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int level) {
        setText("Lv." + level);
    }
}
