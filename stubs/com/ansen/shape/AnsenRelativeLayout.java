// Stand-in for the ShapeView library's AnsenRelativeLayout (com.ansen.shape, not served): a RelativeLayout whose background is
// built from its shape attributes by app.shape.ShapeDrawables and rebuilt when it is selected.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import app.shape.ShapeDrawables;
import app.shapeconfig.ShapeConfig;

public class AnsenRelativeLayout extends RelativeLayout {

    public ShapeConfig shape;

    public AnsenRelativeLayout(Context context) {
        this(context, null);
    }

    public AnsenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape = ShapeDrawables.readAttributes(context, attrs);
        resetBackground();
    }

    /** Rebuilds the background from the shape, e.g. after its setters. */
    public void resetBackground() {
        ShapeDrawables.applyBackground(this, shape);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (shape != null && shape.selectedResetBackground) {
            resetBackground();
        }
    }

    public void setSolidColor(int color) {
        shape.solidColor = color;
    }
}
