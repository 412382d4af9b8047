// Stand-in for the ShapeView library's AnsenConstraintLayout (com.ansen.shape, not served): a ConstraintLayout whose background is
// built from its shape attributes by app.shape.ShapeDrawables and rebuilt when it is selected.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.shape.ShapeDrawables;
import app.shapeconfig.ShapeConfig;

public class AnsenConstraintLayout extends ConstraintLayout {

    public ShapeConfig shape;

    public AnsenConstraintLayout(Context context) {
        this(context, null);
    }

    public AnsenConstraintLayout(Context context, AttributeSet attrs) {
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

    public void setTopLeftRadius(float radius) {
        shape.topLeftRadius = radius;
    }

    public void setTopRightRadius(float radius) {
        shape.topRightRadius = radius;
    }

    public void setBottomRightRadius(float radius) {
        shape.bottomRightRadius = radius;
    }

    public void setBottomLeftRadius(float radius) {
        shape.bottomLeftRadius = radius;
    }
}
