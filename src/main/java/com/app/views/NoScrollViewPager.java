/*
 * Lets a ViewPager's swiping be switched off at run time. While noScroll is true, both touch hooks
 * return false, so the pager neither takes a drag from its children nor turns pages itself. When
 * noScroll is false, the stock paging behaviour runs.
 */
package com.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * 是否禁止滑动
     */
    public boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * 是否禁止滑动
     *
     * @param noScroll 是否禁止滑动
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture with the child views, so they still get their own
        // taps while paging is off.
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
