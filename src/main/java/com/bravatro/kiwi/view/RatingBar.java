/*
 * Shows a rating as a horizontal row of star images with whole or half steps and lets the user
 * change it by tapping. The constructor reads size, padding, start value, step, count, drawables
 * and clickability from XML attributes, adds one ImageView per star with its own click handler,
 * then paints the start value through setStar. setStar is the only place that repaints the stars
 * and notifies the listener, so taps and outside calls both go through it.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravatro.kiwi.R;

import java.math.BigDecimal;

public class RatingBar extends LinearLayout {

    public float starImageSize   = 20;//图片大小
    public float starPadding     = 10;//图片间的间距
    /**
     * Current rating; the integer part is the number of filled stars and a fractional part adds
     * one half star.
     */
    public float star            = 1;//当前等级
    public Drawable starEmptyDrawable;
    public Drawable starFillDrawable;
    public Drawable starHalfDrawable;
    public int      starCount       = 5;//总数
    public boolean  clickable       = true;
    public StepSize stepSize        = StepSize.Full;
    public OnRatingChangeListener changeListener;

    public RatingBar (Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);

        starImageSize = a.getDimension(R.styleable.RatingBar_starImageSize, starImageSize);
        starPadding = a.getDimension(R.styleable.RatingBar_starPadding, starPadding);
        star = a.getFloat(R.styleable.RatingBar_starStep, star);
        // The attribute defaults to 1, which maps to Full; any value other than 0 or 1 throws.
        stepSize = StepSize.fromValue(a.getInt(R.styleable.RatingBar_stepSize, 1));
        starCount = a.getInteger(R.styleable.RatingBar_starCount, starCount);
        starEmptyDrawable = a.getDrawable(R.styleable.RatingBar_starEmpty);
        starFillDrawable = a.getDrawable(R.styleable.RatingBar_starFill);
        starHalfDrawable = a.getDrawable(R.styleable.RatingBar_starHalf);
        this.clickable = a.getBoolean(R.styleable.RatingBar_clickable, true);
        a.recycle();

        for (int i = 0; i < starCount; i++) {
            ImageView imageView = createStarView(i);
            imageView.setImageDrawable(starEmptyDrawable);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    if (!clickable) {
                        return;
                    }
                    // lastIndex becomes the index of the right-most lit star. Example: star 3.0
                    // gives 3, the fraction is 0, so lastIndex drops to 2; star 2.5 keeps
                    // lastIndex 2, the half star.
                    int lastIndex = (int) star;
                    // Going through Float.toString and BigDecimal gives an exact fraction, so 2.5
                    // yields 0.5 instead of a binary rounding residue.
                    float decimalPointNum = new BigDecimal(Float.toString(star)).subtract(new BigDecimal(Integer.toString(lastIndex))).floatValue();
                    if (decimalPointNum == 0) {
                        //小数点为0
                        lastIndex--;
                    }
                    // Tapping to the right or left of the lit star sets the rating to that star's
                    // full value; with star 3.0, tapping index 4 gives 5 and tapping index 0 gives
                    // 1.
                    if (indexOfChild(v) > lastIndex) {
                        //点在指示图形右侧
                        setStar(indexOfChild(v) + 1);
                    } else if (indexOfChild(v) == lastIndex) {
                        //点在指示图形上
                        if (stepSize == StepSize.Full) {
                            return;
                        }
                        // Compares the tapped view's current drawable with the half drawable, so a
                        // half star toggles to full and a full one to half; in Full step mode a
                        // tap on the lit star changes nothing.
                        if (imageView.getDrawable().getCurrent().getConstantState().equals(starHalfDrawable.getConstantState())) {
                            //半星状态
                            setStar(indexOfChild(v) + 1);
                        } else {
                            //整星状态
                            setStar(indexOfChild(v) + 0.5f);
                        }
                    } else {
                        //点在指示图形左侧
                        setStar(indexOfChild(v) + 1);
                    }
                }
            });
            addView(imageView);
        }

        setStar(this.star);
    }

    public float getStar () {
        return star;
    }

    public final ImageView createStarView (int i) {
        ImageView imageView = new ImageView(getContext());
        // Sizes are pixels as read by getDimension; every star but the last gets starPadding on
        // its right. Example: 5 stars, size 20, padding 10 give a row 140 px wide.
        LayoutParams layoutParams = new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        if (i + 1 == starCount) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, Math.round(starPadding), 0);
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(starEmptyDrawable);
        imageView.setMinimumWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }

    public void setOnRatingChangeListener (OnRatingChangeListener onRatingChangeListener) {
        this.changeListener = onRatingChangeListener;
    }

    @Override
    public void setClickable (boolean clickable) {
        this.clickable = clickable;
    }


    /**
     * The listener hears the new value before the stars are repainted. Example 2.5: stars 0 and 1
     * filled, star 2 half, stars 3 and 4 empty.
     */
    public void setStar (float star) {
        if (changeListener != null) {
            changeListener.onRatingChanged(star);
        }
        this.star = star;
        int lastIndex = (int) star;
        float decimalPointNum = new BigDecimal(Float.toString(star)).subtract(new BigDecimal(Integer.toString(lastIndex))).floatValue();
        for (int i = 0; i < lastIndex; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
        }
        for (int i = lastIndex; i < starCount; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
        }
        if (decimalPointNum > 0) {
            ((ImageView) getChildAt(lastIndex)).setImageDrawable(starHalfDrawable);
        }
    }

    /**
     * Only stores the size; stars already created in the constructor keep theirs, while the
     * drawable setters below take effect on the next setStar.
     */
    public void setStarImageSize (float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public void setStarEmptyDrawable (Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarFillDrawable (Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarHalfDrawable (Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStepSize (StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public interface OnRatingChangeListener {
        void onRatingChanged (float RatingCount);
    }

    public enum StepSize {
        Half(0), Full(1);

        public int value;

        StepSize (int value) {
            this.value = value;
        }

        public static StepSize fromValue (int v) {
            for (StepSize c : StepSize.values()) {
                if (c.value == v) {
                    return c;
                }
            }
            throw new IllegalArgumentException();
        }
    }
}
