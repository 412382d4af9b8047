/*
 * Exercises GuideBuilder and GuideView. Targets are registered with a layer that places each
 * page's content, and the builder attaches a GuideView to the decor view. Each tap advances
 * currentIndex until the last tap removes the overlay and fires the dismiss listener once.
 * viewInfos holds the targets' screen rectangles; a null target adds no entry, which is why three
 * addTarget calls give two pages. The tests cover anchor and margin placement, click ids that take
 * over closing, the mask drawn by show(true), restarting on a second show and showing with no
 * targets.
 */
package com.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.base.R;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideView;
import com.app.views.guideview.HighlightShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.guide.GuideAnchorLayer;
import app.guide.GuideMarginLayer;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private Activity activity;
    /**
     * An array so the dismiss lambda can increment it; tests read it to prove the listener ran
     * exactly once.
     */
    private final int[] dismissed = {0};

    /**
     * Adds an 80 by 40 view at the given margins inside root, so each target has a known position
     * and size.
     */
    private View target(FrameLayout root, int left, int top) {
        TextView v = new TextView(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(80, 40);
        lp.leftMargin = left;
        lp.topMargin = top;
        root.addView(v, lp);
        return v;
    }

    /**
     * Computes a view's centre in screen coordinates, used to compare anchors with targets and to
     * sample the mask.
     */
    private static int[] centre(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new int[]{at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    /**
     * The middle target is null, so the guide has two pages; it uses a rectangle highlight with
     * corner radius 15, auto-next on taps and a dismiss counter.
     */
    private GuideBuilder twoPageGuide(View a, View b, GuideMarginLayer second) {
        GuideBuilder builder = new GuideBuilder(activity);
        builder.addTarget(a, new GuideAnchorLayer(R.layout.guide_television, R.id.iv_television_guide));
        builder.addTarget(null, new GuideAnchorLayer(R.layout.guide_birthday, R.id.iv_point));
        builder.addTarget(b, second);
        builder.setCornerRadius(15);
        builder.setShape(HighlightShape.Rectangle).enableAutoNext();
        builder.setOnDismissListener(() -> dismissed[0]++);
        return builder;
    }

    @Test
    public void highlightsTargetsPageByPageAndClosesOnTheLastTap() {
        // visible() attaches the window so that targets get real screen positions.
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View a = target(root, 100, 120);
        View b = target(root, 40, 320);
        GuideBuilder builder = twoPageGuide(a, b, new GuideMarginLayer(android.R.layout.simple_list_item_1, 20));
        builder.showOnLayout();
        // showOnLayout waits for layout, so the looper is idled before the guide is read.
        ShadowLooper.idleMainLooper();

        GuideView guide = builder.guideView;
        assertTrue(builder.isShown());
        assertSame(builder.decorView, guide.getParent());
        assertEquals(2, guide.viewInfos.size());
        int[] at = new int[2];
        a.getLocationOnScreen(at);
        assertEquals(at[0], guide.viewInfos.get(0).left);
        assertEquals(at[1], guide.viewInfos.get(0).top);
        // Page one: its anchor sits on the first target's centre, then the page shows.
        View page = guide.getChildAt(0);
        assertEquals(View.VISIBLE, page.getVisibility());
        // GuideAnchorLayer moves the page so the given anchor view's centre lands on the target's
        // centre.
        int[] anchor = centre(page.findViewById(R.id.iv_television_guide));
        int[] wanted = centre(a);
        assertEquals(wanted[0], anchor[0]);
        assertEquals(wanted[1], anchor[1]);

        // A tap moves to page two: placed above the second target with a gap of 20.
        guide.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, guide.currentIndex);
        // Only one child remains after the tap: the first page is replaced, not stacked under the
        // second.
        assertEquals(1, guide.getChildCount());
        View second = guide.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) second.getLayoutParams();
        assertEquals(guide.viewInfos.get(1).left, lp.leftMargin);
        // The page's top sits the gap above the target: for a target top of 320 and a page 48 high
        // this gives 320 - 48 - 20 = 252, while the left edge matches the target's left.
        assertEquals(guide.viewInfos.get(1).top - second.getHeight() - 20, lp.topMargin);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(0, dismissed[0]);

        // The last tap closes the guide, once.
        guide.performClick();
        assertNull(guide.getParent());
        assertEquals(1, dismissed[0]);
        // Calling dismiss on a guide that is already closed does not run the listener again.
        guide.dismiss();
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void clickIdsOfALaterPageCloseTheGuide() {
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        GuideMarginLayer second = new GuideMarginLayer(android.R.layout.simple_list_item_1, 0);
        // Registering text1 as a click id makes that view the way to close the guide on this page.
        second.clickIds.add(android.R.id.text1);
        GuideBuilder builder = twoPageGuide(target(root, 0, 100), target(root, 0, 400), second);
        builder.showNow();
        ShadowLooper.idleMainLooper();
        ViewGroup decor = builder.decorView;

        // The first tap moves from page one to page two.
        builder.guideView.performClick();
        // Page two has click targets: a tap on the overlay does nothing, its button closes.
        builder.guideView.performClick();
        assertSame(decor, builder.guideView.getParent());
        second.view.findViewById(android.R.id.text1).performClick();
        assertNull(builder.guideView.getParent());
        assertEquals(1, dismissed[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showAllCutsAHoleForEveryTarget() {
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View a = target(root, 100, 120);
        View b = target(root, 40, 320);
        ShadowLooper.idleMainLooper();
        GuideBuilder builder = twoPageGuide(a, b, new GuideMarginLayer(android.R.layout.simple_list_item_1, 20));
        // show(true) shows every target at once, and onDraw is called directly into a bitmap so
        // the mask pixels can be inspected; native graphics mode makes that drawing produce real
        // pixels.
        builder.show(true);
        ShadowLooper.idleMainLooper();

        Bitmap mask = Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888);
        builder.guideView.onDraw(new Canvas(mask));
        for (View target : new View[]{a, b}) {
            int[] c = centre(target);
            // Each target's centre is fully transparent, so a hole is cut for it.
            assertEquals(0, Color.alpha(mask.getPixel(c[0], c[1])));
        }
        // Outside the holes the overlay has alpha 204 of 255.
        assertEquals(204, Color.alpha(mask.getPixel(5, 5)));
    }

    @Test
    public void aSecondShowStartsAgainFromTheFirstPage() {
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        GuideMarginLayer second = new GuideMarginLayer(android.R.layout.simple_list_item_1, 20);
        GuideBuilder builder = twoPageGuide(target(root, 0, 100), target(root, 0, 400), second);
        // extraOffset is added to the margin layer's offset of 20 to give 25, and the check after
        // the second show proves it is not added twice.
        builder.extraOffset = 5;
        ShadowLooper.idleMainLooper();
        builder.showNow();
        GuideView guide = builder.guideView;
        guide.performClick();

        // Shown again from page two: the targets and offsets are taken once, the guide restarts.
        builder.showNow();
        ShadowLooper.idleMainLooper();
        assertEquals(2, guide.viewInfos.size());
        assertEquals(25, second.offset);
        assertEquals(0, guide.currentIndex);
        assertEquals(1, guide.getChildCount());
        // Two taps from page one pass page two and then close the guide.
        guide.performClick();
        guide.performClick();
        assertNull(guide.getParent());
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void noTargetsShowsNothing() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuideBuilder builder = new GuideBuilder(activity);
        // The id is not on the screen, so no page is added; showNow catches the failure.
        builder.addTargetById(12345, new GuideAnchorLayer(R.layout.guide_birthday, R.id.iv_point));
        builder.showNow();
        assertFalse(builder.isShown());
        // guideView exists even when nothing was shown, but it was never attached to a parent.
        assertNull(builder.guideView.getParent());
    }
}
