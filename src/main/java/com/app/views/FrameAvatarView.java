package com.app.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.image.ImageLoader;

/** A round avatar with the user's avatar frame around it. */
public class FrameAvatarView extends FrameLayout {
    private final ImageView avatar;
    private final ImageView frame;
    private final ImageLoader imageLoader = new ImageLoader();

    public FrameAvatarView(Context context) {
        this(context, null);
    }

    public FrameAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatar = new ImageView(context);
        frame = new ImageView(context);
        addView(avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getAvatarView() {
        return avatar;
    }

    /** The avatar at url (defaultRes until it loads), and the frame when there is one. */
    public void loadAvatar(String url, int defaultRes, String frameUrl, boolean animate) {
        imageLoader.loadAvatar(url, avatar, defaultRes);
        frame.setVisibility(TextUtils.isEmpty(frameUrl) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(frameUrl)) imageLoader.displayImage(frameUrl, frame);
    }
}
