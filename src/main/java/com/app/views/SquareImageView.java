/*
 * Measures an image view as usual, or copies one measure spec onto the other axis so the view
 * comes out square when that constraint is exact. The choice comes from the siv_shape XML
 * attribute, which is read once in the constructor and applied on every measure pass.
 */
package com.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.base.R;

public class SquareImageView extends AppCompatImageView {

    public int shape = 0;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }

    public void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        // When the attribute is absent, shape becomes -1, which falls through to ordinary
        // measurement just like 0 does.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView);
        // 获取属性
        shape = a.getInt(R.styleable.SquareImageView_siv_shape, -1);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shape 1 measures both axes with the width spec and shape 2 with the height spec; for
        // example, under shape 1 an exact width of 300px gives a 300 by 300 view.
        switch (shape) {
            case 1:
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                break;
            case 2:
                super.onMeasure(heightMeasureSpec, heightMeasureSpec);
                break;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }
}
