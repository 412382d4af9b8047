// Stand-in for the ShapeView library's AnsenView (com.ansen.shape, not served): a View whose background is
// built from its shape attributes by app.shape.ShapeDrawables and rebuilt when it is selected.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import app.shape.ShapeDrawables;
import app.shapeconfig.ShapeConfig;

public class AnsenView extends View {

    public ShapeConfig shape;

    public AnsenView(Context context) {
        this(context, null);
    }

    public AnsenView(Context context, AttributeSet attrs) {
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

    public void setStartColor(int color) {
        shape.startColor = color;
    }

    public void setEndColor(int color) {
        shape.endColor = color;
    }
}
