/*
 * Stacks two full-size image views in a frame layout, the avatar first and the frame second, so
 * the frame is drawn over the avatar; setAvatar fills both.
 */
package com.app.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.image.ImageLoader;

/** An avatar with an optional frame drawn over it. */
public class FrameAvatarView extends FrameLayout {
    private final ImageView avatarView;
    private final ImageView frameView;

    public FrameAvatarView(Context context) {
        this(context, null);
    }

    public FrameAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        frameView = new ImageView(context);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** @param showFrameDefault unused here: no default frame exists */
    public void setAvatar(String url, int defaultResId, String frameUrl, boolean showFrameDefault) {
        // Each call builds a fresh loader that carries this avatar's default resource.
        new ImageLoader(defaultResId).load(url, avatarView);
        // An empty or null frame URL hides the frame view, so no earlier frame stays visible.
        frameView.setVisibility(TextUtils.isEmpty(frameUrl) ? GONE : VISIBLE);
        new ImageLoader().load(frameUrl, frameView);
    }
}
