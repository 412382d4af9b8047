package com.app.views.guideview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import guide.GuideTarget;

/**
 * 导航Build创建者
 */
public class GuideBuilder {

    /**
     * 传入的Activity Context
     */
    public Context context;

    /**
     * 传入Activity的Decoview
     */
    public ViewGroup decorView;

    /**
     * 高亮视图的View对象集合
     */
    public List<View> targetViews;

    /**
     * 引导视图
     */
    public GuideView guideView;

    /**
     * 高亮视图View获取到相关属性信息集合
     */
    public List<GuideTarget> viewInfos;

    /**
     * Highlight shape
     */
    public HighlightShape shape = HighlightShape.Rectangle;

    /**
     * 引起层的GuidePage对象集合
     */
    public List<GuidePage> pages;

    /**
     * 当前是否显示
     */
    public boolean shown = false;

    public int padding;
    public int extraOffset;

    public GuideBuilder(Activity activity) {
        // The overlay is added to the window's decor view, so it covers the whole activity.
        this.decorView = (ViewGroup) activity.getWindow().getDecorView();
        this.context = activity;
        this.guideView = new GuideView(context);
        this.viewInfos = new ArrayList<>();
        this.targetViews = new ArrayList<>();
        this.pages = new ArrayList<>();
    }

    public GuideBuilder addTarget(View target, GuidePage page) {
        // A null target is skipped together with its page, which keeps targetViews and pages the
        // same length and paired by index.
        if (target == null) {
            return this;
        }
        targetViews.add(target);
        pages.add(page);
        return this;
    }

    public GuideBuilder addTargetById(int id, GuidePage page) {
        // The id is searched across the whole window. If no view has it, nothing is added.
        View target = decorView.findViewById(id);
        if (target == null) {
            return this;
        }
        return addTarget(target, page);
    }

    /**
     * 展示引导层，要求高亮视图已经存在
     * <p>
     * Execute when the layout at the highlight has been drawn
     */
    public void showOnLayout() {
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                // The listener is removed first so it fires only once. Otherwise
                                // every later layout pass would show the guide again.
                                decorView
                                        .getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                showNow();
                            }
                        });
    }

    /**
     * 设置高亮视图的圆角角度（矩形时有效）
     */
    public GuideBuilder setCornerRadius(int corner) {
        guideView.setRectangleRadius(corner);
        return this;
    }

    /**
     * show guide view immediately, if the layout at target view has not been
     * drawn, use showOnLayout() instead
     */
    public void showNow() {
        try {
            // Any failure is printed and the guide is not shown. With no targets, for example,
            // get(0) throws.
            show(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置引导层的取消回调
     */
    public GuideBuilder setOnDismissListener(GuideView.OnDismissListener listener) {
        guideView.setOnDismissListener(listener);
        return this;
    }

    /**
     * 设置高亮的形状
     *
     * @param s Highlight shape
     */
    public GuideBuilder setShape(HighlightShape s) {
        this.shape = s;
        guideView.applyShape(s);
        return this;
    }

    public void dismiss() {
        // shown is cleared even when the overlay was not attached.
        shown = false;
        guideView.dismiss();
    }

    /**
     * 显示当前引导视图
     */
    public final void show(boolean showAll) {
        // Screen positions are captured at this moment, so targets that move afterwards are not
        // followed. A later show captures them afresh and starts again from the first page.
        viewInfos.clear();
        guideView.removeAllViews();
        guideView.currentIndex = 0;
        for (View targetView : targetViews) {
            GuideTarget viewInfo = createViewInfo(targetView);
            viewInfos.add(viewInfo);
        }
        guideView.setViewInfos(viewInfos);
        if (extraOffset != 0) {
            for (GuidePage page : pages) {
                page.addOffset(extraOffset);
            }
            // The pages keep the offset, so a later show does not add it again.
            extraOffset = 0;
        }
        guideView.setLayoutStyles(pages);
        if (showAll) {
            guideView.enableShowAll();
            for (int i = 0; i < pages.size(); i++) {
                pages.get(i)
                        .attachTo(viewInfos.get(i), guideView);
            }
        } else {
            pages.get(0).attachTo(viewInfos.get(0), guideView);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // An overlay that is already attached is removed and added again, since addView throws for
        // a view with a parent.
        if (guideView.getParent() != null) {
            decorView.removeView(guideView);
        }
        decorView.addView(guideView, params);

        shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * 根据传入的View， 获取其在屏幕的相关属性信息
     * Get the ViewInfo of the targetView
     *
     * @param targetView 高亮视图
     */
    public final GuideTarget createViewInfo(View targetView) {
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        GuideTarget viewInfo = new GuideTarget();

        // A per-view shape can be set as a tag keyed by the view's own id. Missing or
        // non-HighlightShape tags fall back to the builder's shape.
        if (targetView.getTag(targetView.getId()) == null) {
            viewInfo.shape = shape;
        } else if (targetView.getTag(targetView.getId()) instanceof HighlightShape) {
            viewInfo.shape = (HighlightShape) targetView.getTag(targetView.getId());
        } else {
            viewInfo.shape = shape;
        }

        switch (viewInfo.shape) {
            case NOLIGHT:
            case Rectangle:
            case CUSTOM:
            case Oval:
                // Padding grows every side. For example, a view at (100,200) sized 80x40 with
                // padding 10 gives left 90, top 190 and a size of 100x60.
                viewInfo.left = location[0] - padding;
                viewInfo.top = location[1] - padding;
                viewInfo.width = targetView.getWidth() + padding * 2;
                viewInfo.height = targetView.getHeight() + padding * 2;
                break;
            case Circle:
                // The diameter is the larger padded side. For the same view this gives diameter
                // 100 and top 200-10-(50-20-10)=170, so the centre y of 220 matches the target's.
                // Left is shifted the same way, so the circle is centred on both axes.
                int diameter = Math.max(targetView.getWidth() + padding * 2,
                        targetView.getHeight() + padding * 2);
                viewInfo.width = diameter;
                viewInfo.height = diameter;
                viewInfo.left = location[0] - padding - (diameter / 2 - targetView.getWidth() / 2 - padding);
                viewInfo.top = location[1] - padding - (diameter / 2 - targetView.getHeight() / 2 - padding);
                break;
        }
        return viewInfo;
    }

    public GuideBuilder enableAutoNext() {
        // The overlay is its own click listener, so a tap on it calls next().
        this.guideView.setOnClickListener(this.guideView);
        this.guideView.setAutoNext(true);
        return this;
    }
}
