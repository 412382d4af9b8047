/*
 * Moves a list forward one item at a time on a timer and blocks finger dragging. AutoScrollTask,
 * posted on this view, increments autoScrollPosition, smooth-scrolls to it and reposts itself
 * every 3 seconds. It stops one index before the last item and reports that position. A run does
 * nothing unless both autoScrolling and autoScrollEnabled are true; this class never sets them to
 * true or posts the first run. onTouchEvent consumes moves and drags and passes only
 * near-stationary taps to RecyclerView.
 */
package z.y.c.television.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.util.MLog;

import java.lang.ref.WeakReference;

public class AutoChangeRecyclerView extends RecyclerView {

    /**
     * auto scrolling
     */
    public boolean autoScrolling;

    /**
     * enable auto scrolling or not
     */
    public boolean autoScrollEnabled;

    /**
     * touch down position
     */
    public float downX = 0;
    /**
     * Filled on ACTION_DOWN and compared on release to tell a tap from a drag.
     */
    public float downY = 0;

    /**
     * auto scrolling position recorded
     */
    public int autoScrollPosition = 0;

    /**
     * dispatch auto scroll event
     */
    public AutoScrollTask autoScrollTask = new AutoScrollTask(this, new ScrollListener() {
        @Override
        public void onScrollToNextPosition(int position) {
            // The listener only logs positions.
            MLog.d("tvlog", "onScrollToNextPosition nextPosition: " + position);
        }

        @Override
        public void onScrollToLastPosition(int position) {
            MLog.d("tvlog", "onScrollToLastPosition position: " + position);
        }
    });

    public AutoChangeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 只弱引用任务对象，防止内存泄露
     */
    public static class AutoScrollTask implements Runnable {

        public final WeakReference<AutoChangeRecyclerView> recyclerRef;
        public final WeakReference<ScrollListener> listenerRef;

        public AutoScrollTask(AutoChangeRecyclerView recycler, ScrollListener listener) {
            this.recyclerRef = new WeakReference<>(recycler);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void run() {
            AutoChangeRecyclerView rv = recyclerRef.get();
            ScrollListener l = listenerRef.get();
            // If the view was collected or either flag is off, the run ends without reposting,
            // which ends the cycle.
            if (rv != null && rv.autoScrolling && rv.autoScrollEnabled) {

                int nextPosition = rv.autoScrollPosition + 1;
                rv.autoScrollPosition = nextPosition;

                // With 5 items and autoScrollPosition 0, runs scroll to 1, 2 and 3; the fourth run
                // sets 4, which is at least 5 - 1, reports 3 and stops. With 0 or 1 items, the
                // first run stops at once.
                if (rv.autoScrollPosition >= rv.getItemCount() - 1) {
                    if (l != null) {
                        l.onScrollToLastPosition(--nextPosition);
                    }
                    rv.stopAutoScroll();
                } else {
                    rv.smoothScrollToPosition(nextPosition);
                    if (l != null) {
                        l.onScrollToNextPosition(nextPosition);
                    }
                    // Each run schedules the next; stopAutoScroll removes this pending post.
                    rv.postDelayed(rv.autoScrollTask, 3_000L);
                }
            }
        }
    }

    public interface ScrollListener {

        void onScrollToNextPosition(int nextPosition);

        void onScrollToLastPosition(int lastPosition);
    }

    /**
     * A missing adapter counts as 0 items, so the next run stops.
     */
    private int getItemCount() {
        return getAdapter() == null ? 0 : getAdapter().getItemCount();
    }

    /**
     * autoScrollPosition is not reset, so a restarted cycle continues from the stored index.
     */
    public void stopAutoScroll() {
        if (autoScrolling) {
            autoScrolling = false;
            removeCallbacks(autoScrollTask);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        // While a scroll is settling, every touch is consumed without reaching RecyclerView.
        if (getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are truncated to whole pixels before they are stored.
                this.downX = (float) ((int) e.getX());
                this.downY = (float) ((int) e.getY());
                return super.onTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release within 3 px of the down point on both axes counts as a tap and goes to
                // RecyclerView; otherwise the pressed state is cleared and the event is consumed.
                if (Math.abs(e.getX() - this.downX) < 3.0F && Math.abs(e.getY() - this.downY) < 3.0F) {
                    return super.onTouchEvent(e);
                } else {
                    setPressed(false);
                    invalidate();
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                // Moves are consumed without calling super, so the user cannot drag the list.
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }
}
