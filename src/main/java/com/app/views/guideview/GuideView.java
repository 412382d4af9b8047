/*
 * Draws a dimmed overlay with highlighted cut-outs over target rectangles and steps through guide
 * pages. The target list and the page list are supplied by setters and indexed together by
 * currentIndex, so they must line up and be set before the view is drawn or clicked. Each draw
 * fills an offscreen layer with the mask colour, punches out the current target, or every target
 * in showAll mode, and can then add an outer blur. A click advances with next(), which dismisses
 * after the last page or in showAll mode, unless the current page declares click ids.
 */
package com.app.views.guideview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import guide.GuideTarget;

/**
 * 引导层View视图
 */
public class GuideView extends FrameLayout implements View.OnClickListener {

    /**
     * Called from dismiss() only when the view was actually removed from a parent.
     */
    public interface OnDismissListener {

        /**
         * 引导层取消显示的回调方法
         */
        void dismiss();
    }

    /**
     * 画笔
     */
    public Paint paint;

    /**
     * porterduff mode 规则
     */
    public PorterDuffXfermode xfermode;

    /**
     * 引导视图引导目标View的属性集合
     */
    public List<GuideTarget> viewInfos;

    /**
     * 引导视图对应的所有GuidePage
     */
    public List<GuidePage> guidePages;

    /**
     * 取消引导回调监听
     */
    public OnDismissListener dismissListener;

    /**
     * 模糊过滤
     */
    public BlurMaskFilter blurMaskFilter;

    /**
     * 引导页点击事件监听
     */
    public GuidePage.OnPageClickListener internalClickListener;

    /**
     * 遮罩背景颜色
     */
    public int maskColor;

    /**
     * 矩形的圆角
     */
    public int rectangleRadius;

    /**
     * 模糊半径
     */
    public int blurRadius;

    /**
     * Index of the page on screen, shared by viewInfos and guidePages.
     */
    public int currentIndex;
    /**
     * When true, touches are intercepted while the current page has no click ids, so the whole
     * overlay acts as one tap target.
     */
    public boolean autoNext;
    public boolean showAll;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化画笔
     * <p>
     * FILL           //描绘的图形是实心的
     * Paint.antiAlias  //指定是否使用抗锯齿功能，如果使用，会使绘图速度变慢
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        HighlightShape defaultShape = HighlightShape.Rectangle;
        // The default mask is black at alpha 204 of 255, which is 80 percent opaque.
        maskColor = Color.argb(204, 0, 0, 0);
        if (xfermode == null) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        }
        // 确保onDraw()被调用
        setWillNotDraw(false);
        // Being clickable makes the overlay consume taps so they don't reach the views underneath,
        // and lets onClick fire when the view is its own listener.
        setClickable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer keeps the XOR pass confined to the mask pixels drawn here rather
        // than the content under the overlay; restoreToCount then composites the layer back.
        int layerId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        // fill in the mask color
        canvas.drawColor(maskColor);
        if (showAll) {
            // Every target is drawn plain first, then each is drawn again in the cutting mode.
            for (int i = 0; i < viewInfos.size(); i++) {
                GuideTarget viewInfo = viewInfos.get(i);
                drawHighlight(canvas, viewInfo);
            }
            // Drawing the same white shape again under XOR clears it: with source and destination
            // both opaque, the alpha Sa + Da - 2·Sa·Da is 1 + 1 - 2 = 0, which leaves a
            // transparent hole.
            paint.setXfermode(xfermode);

            for (int i = 0; i < viewInfos.size(); i++) {
                drawHighlightLayer(canvas, viewInfos.get(i));
            }
        } else {
            if (viewInfos == null) {
                return;
            }
            // current drawing viewInfo
            GuideTarget viewInfo = viewInfos.get(currentIndex);
            // draw highlight
            drawHighlight(canvas, viewInfo);
            // change paint mode and draw layer
            paint.setXfermode(xfermode);
            drawHighlightLayer(canvas, viewInfo);
        }
        // The transfer mode is reset so that the blur pass and later draws use normal blending.
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);
        // The blur is drawn after the layer is restored, outside it, and the OUTER blur style
        // gives a halo only beyond each shape's edge.
        if (blurRadius > 0) {
            paint.setMaskFilter(blurMaskFilter);
            if (showAll) {
                for (int i = 0; i < viewInfos.size(); i++) {
                    drawBlur(canvas, viewInfos.get(i));
                }
            } else {
                drawBlur(canvas, viewInfos.get(currentIndex));
            }

            paint.setMaskFilter(null);
        }
    }

    public final void drawHighlightLayer(Canvas canvas, GuideTarget viewInfo) {
        drawHighlight(canvas, viewInfo);
    }

    public final void drawBlur(Canvas canvas, GuideTarget viewInfo) {
        switch (viewInfo.shape) {
            case Circle:
                // Width serves as both diameter and radius source, which relies on circles being
                // built with equal width and height; for example, left 100 and width 100 give a
                // centre x of 150 and a radius of 50.
                canvas.drawCircle(viewInfo.left + viewInfo.width / 2, viewInfo.top + viewInfo.width / 2,
                        viewInfo.width / 2, paint);
                break;
            case Rectangle:
                canvas.drawRect(viewInfo.left, viewInfo.top, viewInfo.left
                        + viewInfo.width, viewInfo.top + viewInfo.height, paint);
                break;
            case Oval:
                RectF rectF = new RectF(viewInfo.left, viewInfo.top, viewInfo.left
                        + viewInfo.width, viewInfo.top + viewInfo.height);
                canvas.drawOval(rectF, paint);
                break;
            case CUSTOM:
                break;
            case NOLIGHT:
                paint.setColor(0x01ffffff);
                canvas.drawRect(viewInfo.left, viewInfo.top, viewInfo.left
                        + viewInfo.width, viewInfo.top + viewInfo.height, paint);
                break;
        }
    }

    public final void drawHighlight(Canvas canvas, GuideTarget viewInfo) {
        // The colour is reset to white on every call because the NOLIGHT branches change it.
        paint.setColor(Color.WHITE);
        switch (viewInfo.shape) {
            case Circle:
                canvas.drawCircle(viewInfo.left + viewInfo.width / 2, viewInfo.top + viewInfo.width / 2,
                        viewInfo.width / 2, paint);

                break;
            // Only rectangles use rectangleRadius; the blur pass draws the same target with square
            // corners.
            case Rectangle:
                canvas.drawRoundRect(viewInfo.left, viewInfo.top, viewInfo.left
                        + viewInfo.width, viewInfo.top + viewInfo.height, rectangleRadius, rectangleRadius, paint);
                break;
            case Oval:
                RectF rectF = new RectF(viewInfo.left, viewInfo.top, viewInfo.left
                        + viewInfo.width, viewInfo.top + viewInfo.height);
                canvas.drawOval(rectF, paint);
                break;
            case NOLIGHT:
                // NOLIGHT paints white with alpha 1, so the XOR pass removes almost nothing and
                // the mask there stays nearly as dark: about 0.8 alpha stays about 0.8.
                paint.setColor(0x01ffffff);
                canvas.drawRect(viewInfo.left, viewInfo.top, viewInfo.left
                        + viewInfo.width, viewInfo.top + viewInfo.height, paint);
                break;
            case CUSTOM:
                // CUSTOM draws nothing, so its target area stays fully masked.
                break;
        }
    }

    public void applyShape(HighlightShape shape) {

    }

    public void next() {
        // In showAll mode every page is already shown, so any advance ends the guide; otherwise
        // only the last index ends it, for example index 2 of 3 targets.
        if (showAll || currentIndex == viewInfos.size() - 1) {
            dismiss();
        } else {
            showNext();
        }
    }

    public void showNext() {
        // Clearing the children removes the previous page's view, which stays held by its page,
        // before the next page is attached.
        removeAllViews();
        currentIndex++;
        // Both lists need at least currentIndex + 1 entries after the increment.
        guidePages.get(currentIndex).attachTo(viewInfos.get(currentIndex), this);
    }

    @Override
    public void onClick(View view) {
        // On pages with click ids, advancing is left to those ids, whose handler dismisses the
        // whole guide.
        if (hasClickTargets()) {
            // has click target, ignore
        } else {
            next();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting sends the rest of the gesture to this view's own touch handling, so page
        // views never see it and a tap anywhere reaches onClick.
        if (autoNext && !hasClickTargets()) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public final boolean hasClickTargets() {
        // Checks the page at currentIndex; a null entry counts as having no click targets.
        return guidePages != null && guidePages.get(currentIndex) != null && guidePages.get(currentIndex)
                .hasClickIds();
    }

    /**
     * dismiss guide view from decorView
     */
    public void dismiss() {
        // A view with no parent is skipped, so repeated dismiss calls notify the listener only
        // once per attach.
        if (((ViewGroup) this.getParent()) != null) {
            ((ViewGroup) this.getParent()).removeView(this);

            if (dismissListener != null) {
                dismissListener.dismiss();
            }
        }
    }

    /**
     * 高亮视图的信息集合
     *
     * @param viewInfos 高亮视图信息
     */
    public void setViewInfos(List<GuideTarget> viewInfos) {
        this.viewInfos = viewInfos;
    }

    /**
     * 总页面数
     *
     * @param pages pages
     */
    public void setLayoutStyles(List<GuidePage> pages) {
        this.guidePages = pages;
        // Click ids on any page close the whole guide rather than advancing it.
        internalClickListener = new GuidePage.OnPageClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };

        // Null pages are skipped here, matching hasClickTargets, which treats them as having no
        // click ids.
        for (GuidePage page : this.guidePages) {
            if (page != null) {
                page.setClickListener(internalClickListener);
            }
        }
    }

    /**
     * 取消回调
     *
     * @param listener listener
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 设置蒙板的透明度，默认：204
     *
     * @param alpha 透明度
     */
    public void setAlpha(int alpha) {
        // Only the alpha can be set; the mask stays black. This takes an int rather than
        // View.setAlpha's float, so it changes the mask and not the view's opacity.
        this.maskColor = Color.argb(alpha, 0, 0, 0);
    }

    public void setPorterDuffMode(PorterDuff.Mode mode) {
        // The new mode takes effect on the next draw, because onDraw reads the field every time.
        this.xfermode = new PorterDuffXfermode(mode);
    }

    public void setRectangleRadius(int radius) {
        this.rectangleRadius = radius;
    }

    /**
     * 设置模糊半径
     *
     * @param blurRadius blur radius
     */
    public void setBlur(int blurRadius) {
        this.blurRadius = blurRadius;
        // BlurMaskFilter isn't drawn under hardware acceleration on many Android versions, so the
        // view switches to a software layer.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        // BlurMaskFilter rejects a radius of zero or less, and onDraw skips the blur unless
        // blurRadius is positive.
        blurMaskFilter = new BlurMaskFilter(blurRadius,
                BlurMaskFilter.Blur.OUTER);
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public void enableShowAll() {
        this.showAll = true;
    }
}
