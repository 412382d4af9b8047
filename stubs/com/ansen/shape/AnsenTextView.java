/* Stand-in for AnsenShape's AnsenTextView (com.ansen.shape is not served): a TextView with a drawable for its
   selected and one for its unselected state. */
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AnsenTextView extends AppCompatTextView {
    private int selectDrawable;
    private int unselectDrawable;

    public AnsenTextView(Context context) {
        super(context);
    }

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectDrawable(int resId) {
        selectDrawable = resId;
    }

    public void setUnselectDrawable(int resId) {
        unselectDrawable = resId;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        VK8();
    }

    /** Shows the background of the current (selected or not) state. */
    public void VK8() {
        int resId = isSelected() ? selectDrawable : unselectDrawable;
        if (resId != 0) {
            setBackgroundResource(resId);
        }
    }
}
