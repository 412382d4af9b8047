/*
 * Extends the linear layout manager with a runtime switch for vertical scrolling. It swallows
 * exceptions from layout and from horizontal scrolling, and smooth-scrolls with a fixed speed per
 * screen density.
 */
package z.y.c.television.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.app.util.MLog;

/**
 * LinearLayoutManager with switchable vertical scrolling and a custom smooth scroll speed.
 */
public class SwitchableScrollLayoutManager extends LinearLayoutManager {

    /**
     * Read on every canScrollVertically call, so it can be changed at runtime; false stops
     * vertical drags and flings even in vertical orientation.
     */
    public boolean verticalScrollEnabled = true;

    public SwitchableScrollLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL, false);
    }

    public SwitchableScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SwitchableScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any Exception from layout is dropped silently, which can leave children partly laid out.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // layout errors are ignored
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; it is logged and 0 pixels scrolled is
        // reported, which RecyclerView treats as no movement.
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            MLog.e("scrolllog", "scrollHorizontallyBy, IndexOutOfBoundsException");
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // Negative targets are ignored; there is no upper-bound check here.
        if (position < 0) {
            return;
        }
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(
                recyclerView.getContext()) {

            // At 440 dpi this gives 0.25 ms per pixel, so 1000 px take about 250 ms; one inch is
            // densityDpi pixels, so the speed works out to 110 ms per inch on every density.
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 返回滑动一个pixel需要多少毫秒
                return 110.0F / displayMetrics.densityDpi;
            }
        };
        // A new scroller is made on each call, and startSmoothScroll stops any smooth scroll
        // already running.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
