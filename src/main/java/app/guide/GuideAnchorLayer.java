/*
 * Shifts an inflated guide layout so the center of one anchor view lands on the center of the
 * highlighted target. After the base attachTo runs, a one-shot layout listener measures the anchor
 * and moves each direct child of the root by the same offset. A second one-shot listener then
 * makes the root visible after the next layout pass.
 */
package app.guide;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import com.app.views.guideview.GuidePage;
import guide.GuideTarget;

/**
 * 将布局中锚点 View 的中心对齐到高亮目标中心的引导页
 */
public class GuideAnchorLayer extends GuidePage {
    public int anchorId=0;

    public GuideAnchorLayer(int layoutResId, int anchorId) {
        super(layoutResId);
        this.anchorId = anchorId;
    }

    @Override
    public void attachTo(final GuideTarget target, final ViewGroup parent) {
        super.attachTo(target, parent);
        final View root = view;
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the shift is applied on the first layout only; later layouts
                // would otherwise move the children again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //锚点 View
                View orig = view.findViewById(anchorId);
                int[] arr = new int[2];
                orig.getLocationOnScreen(arr);
                int origLeft = arr[0];
                int origTop = arr[1];
                int origMidWidth = origLeft + orig.getWidth() / 2;
                int origMidHeight = origTop + orig.getHeight() / 2;

                int targetMidWidth = target.left + target.width / 2;
                int targetMidHeight = target.top + target.height / 2;

                // Offset from the target center to the anchor center. Example: anchor center (300,
                // 400) and target center (200, 500) give deltaX 100 and deltaY -100, so each child
                // moves 100 left and 100 down.
                int deltaX = origMidWidth - targetMidWidth;
                int deltaY = origMidHeight - targetMidHeight;

                ViewGroup group = (ViewGroup) view;
                int len = group.getChildCount();
                // Only direct children are moved; nested views follow their parents, and setX/setY
                // change translation rather than layout params.
                for (int i = 0; i < len; i++) {
                    View next = group.getChildAt(i);
                    float x = next.getX();
                    next.setX(x - deltaX);
                    float y = next.getY();
                    next.setY(y - deltaY);
                }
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
