// Stand-in for the ShapeView library's AnsenImageView (com.ansen.shape, not served): a AppCompatImageView whose background is
// built from its shape attributes by app.shape.ShapeDrawables and rebuilt when it is selected.
package com.ansen.shape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;
import app.shape.ShapeDrawables;
import app.shapeconfig.ShapeConfig;

public class AnsenImageView extends AppCompatImageView {

    public ShapeConfig shape;

    public AnsenImageView(Context context) {
        this(context, null);
    }

    public AnsenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape = ShapeDrawables.readAttributes(context, attrs);
        resetBackground();
    }

    /** Rebuilds the background from the shape and shows the select / unselect image. */
    public void resetBackground() {
        ShapeDrawables.applyBackground(this, shape);
        Drawable image = isSelected() ? shape.selectDrawable : shape.unselectDrawable;
        if (image != null) {
            setImageDrawable(image);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (shape != null && shape.selectedResetBackground) {
            resetBackground();
        }
    }
}
