/*
 * Positions an inflated guide page at the highlighted target's left edge and just above its top. A
 * one-shot layout listener reads the measured page height, rewrites the FrameLayout margins and
 * requests layout. A second one-shot listener makes the page visible after that layout pass.
 */
package app.guide;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import com.app.views.guideview.GuidePage;
import guide.GuideTarget;

/**
 * 将引导布局放置在高亮目标上方的引导页
 */
public class GuideMarginLayer extends GuidePage {

    public GuideMarginLayer(int layoutResId, int topOffset) {
        super(layoutResId, topOffset);
    }

    @Override
    public void attachTo(final GuideTarget target, final ViewGroup parent) {
        super.attachTo(target, parent);
        final View root = view;
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One-shot, because the height used below is only known after the first layout;
                // removing the listener stops later layouts from applying the margins again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The cast requires the page's parent to give it FrameLayout params.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                //按目标位置调整外边距
                params.leftMargin = target.left;
                // Places the page above the target, with a gap of offset. E.g. top 500, height
                // 120, offset 20 gives 360. Near the top of the screen the value can go negative.
                params.topMargin =target.top
                        - view.getHeight()
                        - offset;

                // 强制刷新一下
                view.requestLayout();

                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        view.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }
}
