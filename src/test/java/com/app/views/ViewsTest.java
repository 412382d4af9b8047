/*
 * Robolectric checks for small custom views: NoScrollViewPager with swiping on or off,
 * SquareImageView squaring to the side named by siv_shape, and WLinearLayoutManager and
 * WGridLayoutManager continuing after a bind throws. The layout helper gives each view an exact
 * size, and swipeLeft feeds a synthetic drag through dispatchTouchEvent.
 */
package com.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.app.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * EXACTLY specs force the view to w by h whatever its content, and it is then laid out at the
     * origin.
     */
    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Presses at x 280, moves left in 40 px steps from 260 to 20 at 10 ms apart, and lifts at 20:
     * a 260 px drag across a 300 px wide pager, far enough to turn one page.
     */
    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280, 100, 0));
        for (int x = 260; x >= 20; x -= 40) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, 100, 0));
    }

    /**
     * Builds a three-page pager of plain text views, set as the content and sized 300 by 200 so
     * swipe distances are predictable.
     */
    private NoScrollViewPager pager() {
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        layout(pager, 300, 200);
        return pager;
    }

    @Test
    public void noScrollPagerChangesPagesOnlyInCode() {
        NoScrollViewPager free = pager();
        swipeLeft(free);
        assertEquals(1, free.getCurrentItem());

        NoScrollViewPager fixed = pager();
        // With noScroll set, the same swipe leaves the first page shown, yet setCurrentItem still
        // moves to page 2.
        fixed.setNoScroll(true);
        swipeLeft(fixed);
        assertEquals(0, fixed.getCurrentItem());
        fixed.setCurrentItem(2, false);
        assertEquals(2, fixed.getCurrentItem());
    }

    @Test
    public void squareImageViewTakesTheSideItsShapeNames() {
        // Each view is laid out at 100 by 40: "width" makes the height follow the width for 100 by
        // 100, "height" gives 40 by 40, and no attribute leaves 100 by 40.
        int[][] sizes = {{100, 100}, {40, 40}, {100, 40}};
        String[] shapes = {"width", "height", null};
        for (int i = 0; i < shapes.length; i++) {
            org.robolectric.android.AttributeSetBuilder attrs = Robolectric.buildAttributeSet();
            if (shapes[i] != null) {
                attrs.addAttribute(R.attr.siv_shape, shapes[i]);
            }
            SquareImageView view = new SquareImageView(activity, attrs.build());
            layout(view, 100, 40);
            assertEquals(sizes[i][0], view.getMeasuredWidth());
            assertEquals(sizes[i][1], view.getMeasuredHeight());
        }
    }

    @Test
    public void layoutManagersSurviveAFailingLayoutPass() {
        RecyclerView.LayoutManager[] managers = {new WLinearLayoutManager(activity),
                new WGridLayoutManager(activity, 2)};
        for (RecyclerView.LayoutManager manager : managers) {
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(manager);
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    TextView row = new TextView(parent.getContext());
                    row.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 20));
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // Binding row 3 throws, simulating a failure partway through a layout pass.
                    if (position == 3) {
                        throw new IllegalStateException("row 3");
                    }
                }

                @Override
                public int getItemCount() {
                    return 10;
                }
            });
            // Ten 20 px rows need only 200 of the 400 px, so every row would fit; fewer than 10
            // children therefore means the pass stopped at the failing row.
            layout(list, 200, 400);
            // The pass ends early but does not throw.
            assertTrue(list.getChildCount() < 10);
        }
        // The linear manager logs the caught exception under its class name as the tag, and the
        // message of the bind failure appears in the first entry.
        assertTrue(ShadowLog.getLogsForTag("WLinearLayoutManager").get(0).msg.contains("row 3"));
    }
}
