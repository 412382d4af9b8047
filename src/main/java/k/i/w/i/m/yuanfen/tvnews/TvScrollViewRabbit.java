/*
 * A RecyclerView ticker that steps through its adapter's items one at a time and wraps from the
 * last item back to the first. Each step smooth-scrolls to the item, then a posted runnable tells
 * the callback which item was released and which is now selected. Nothing here schedules the
 * steps; callers drive them with startScroll and scrollToNext. SmoothScrollLayoutManager slows the
 * scrolling when it is set as the list's layout manager.
 */
package k.i.w.i.m.yuanfen.tvnews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The TV-news ticker: shows one item at a time. startScroll selects the first item, scrollToNext
 * slides to the next; the callback is told which item left and which is now selected.
 */
public class TvScrollViewRabbit extends RecyclerView {
    private ScrollCallback callBack;
    /**
     * True until the first step; scrollToNext clears it, and only setStoped sets it again.
     */
    private boolean stoped = true;
    /**
     * Index of the selected item, or -1 before any step.
     */
    private int current = -1;

    public interface ScrollCallback {
        void onItemSelected(RecyclerView recyclerView, int position);

        void onItemReleased(RecyclerView recyclerView, int lastPosition);
    }

    public TvScrollViewRabbit(Context context) {
        super(context);
    }

    public TvScrollViewRabbit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(ScrollCallback callBack) {
        this.callBack = callBack;
    }

    public boolean isStoped() {
        return stoped;
    }

    public void setStoped(boolean stoped) {
        this.stoped = stoped;
    }

    public void startScroll() {
        // Resetting to -1 makes the next step select item 0 and release nothing.
        current = -1;
        scrollToNext();
    }

    /** Selects the next item (the first again after the last). */
    public void scrollToNext() {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        // With no adapter or no items, nothing moves and current keeps its value.
        if (count == 0) {
            return;
        }
        stoped = false;
        final int last = current;
        // Wraps around: with 5 items, 4 becomes 0. If the list has shrunk, say current is 7 with 3
        // items, it becomes 8 % 3 = 2.
        current = (current + 1) % count;
        smoothScrollToPosition(current);
        // The runnable reads current when it runs, not when it is posted, so a second step before
        // then makes both callbacks report the newer index.
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) return;
                // On the first step last is -1, so no item is released.
                if (last >= 0) callBack.onItemReleased(TvScrollViewRabbit.this, last);
                callBack.onItemSelected(TvScrollViewRabbit.this, current);
            }
        });
    }

    /** A vertical list that scrolls slowly to an item. */
    public static class SmoothScrollLayoutManager extends LinearLayoutManager {

        public SmoothScrollLayoutManager(Context context) {
            super(context, VERTICAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel: at 400 dpi this is 0.25 ms per pixel, so one inch of
                    // scrolling takes 100 ms.
                    return 100f / displayMetrics.densityDpi;
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
