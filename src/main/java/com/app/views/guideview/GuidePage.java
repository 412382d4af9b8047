/*
 * Describes one page of a guide overlay: a layout resource, an offset that callers can add to, and
 * a set of view ids whose clicks all go to one listener. attachTo inflates the layout only on the
 * first call and reuses that view afterwards. It moves the view into the given overlay hidden and
 * wires a click handler onto each listed id found inside it; ids not present are skipped.
 */
package com.app.views.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;

import guide.GuideTarget;
import viewutil.ViewUtils;

public abstract class GuidePage {

    public interface OnPageClickListener {

        void onClick(View view);
    }

    /**
     * 偏移量，可通过addOffset累加
     */
    public int offset;

    /**
     * 当前页面的布局id
     */
    public int layoutRes;

    /**
     * The page click ids hash set.
     */
    public final LinkedHashSet<Integer> clickIds;

    public OnPageClickListener clickListener;

    public View view;

    public GuidePage(int layoutRes, int offset) {
        this.offset = offset;
        this.layoutRes = layoutRes;
        this.clickIds = new LinkedHashSet<>();
    }

    public GuidePage(int layoutRes) {
        this(layoutRes, 0);
    }

    public boolean hasClickIds() {
        return !clickIds.isEmpty();
    }

    public void addOffset(int offset) {
        this.offset += offset;
    }

    public void setClickListener(OnPageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void attachTo(GuideTarget targetViewInfo, ViewGroup guideView) {
        if (view == null) {
            view = LayoutInflater.from(guideView.getContext()).inflate(layoutRes, guideView, false);
        }

        // The single reused view is detached first because addView rejects a child that still has
        // a parent, which would fail on a second attach.
        ViewUtils.removeFromParent(view);
        guideView.addView(view);
        view.setVisibility(View.INVISIBLE);
        for(Integer id : clickIds){
            View clickView = view.findViewById(id);
            if(clickView==null) continue;
            // The handler reads clickListener at click time, not at attach time, so a listener set
            // later still gets the click.
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) clickListener.onClick(view);
                }
            });
        }
    }
}
