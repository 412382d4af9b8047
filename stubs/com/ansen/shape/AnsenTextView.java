// Stand-in for the ShapeView library's AnsenTextView (com.ansen.shape, not served): a AppCompatTextView whose background is
// built from its shape attributes by app.shape.ShapeDrawables and rebuilt when it is selected.
package com.ansen.shape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import androidx.appcompat.widget.AppCompatTextView;
import app.shape.ShapeDrawables;
import app.shapeconfig.ShapeConfig;

public class AnsenTextView extends AppCompatTextView {

    public ShapeConfig shape;

    public AnsenTextView(Context context) {
        this(context, null);
    }

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape = ShapeDrawables.readAttributes(context, attrs);
        resetBackground();
    }

    /**
     * Rebuilds the background from the shape and shows the select or normal text, colour, size
     * and drawable (on the side drawable_direction names: left, top, right, bottom).
     */
    public void resetBackground() {
        ShapeDrawables.applyBackground(this, shape);
        boolean selected = isSelected();
        String text = selected && shape.selectText != null ? shape.selectText : shape.text;
        if (text != null) {
            setText(text);
        }
        int color = selected && shape.selectTextColor != 0 ? shape.selectTextColor : shape.textColor;
        if (color != 0) {
            setTextColor(color);
        }
        int size = selected && shape.selectTextSize != 0 ? shape.selectTextSize : shape.textSize;
        if (size != 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        Drawable drawable = selected ? shape.selectDrawable : shape.unselectDrawable;
        if (drawable != null) {
            Drawable[] sides = new Drawable[4];
            sides[shape.drawableDirection & 3] = drawable;
            setCompoundDrawablesWithIntrinsicBounds(sides[0], sides[1], sides[2], sides[3]);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (shape != null && shape.selectedResetBackground) {
            resetBackground();
        }
    }

    public void setSelectDrawable(int resId) {
        shape.selectDrawable = getContext().getDrawable(resId);
    }

    public void setUnselectDrawable(int resId) {
        shape.unselectDrawable = getContext().getDrawable(resId);
    }

    public void setSolidColor(int color) {
        shape.solidColor = color;
    }
}
