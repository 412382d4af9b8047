package com.bravatro.kiwi.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.Notify;

import app.api.ApiHost;
import k.i.w.i.m.assemble.R;

/**
 * The banner of a new message at the top of the current screen. A tap opens the chat with the
 * sender; it goes away by itself after a few seconds.
 */
public class TopTipView extends FrameLayout {
    public static final long SHOW_MILLIS = 3000;

    private Notify notify;

    public TopTipView(Activity activity) {
        super(activity);
    }

    /** Lays the banner out from the layout and puts it over the top of the activity's content. */
    public void inflate(int layoutId, Activity activity) {
        LayoutInflater.from(activity).inflate(layoutId, this, true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(this, params);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (notify != null) {
                    ApiHost.getInstance().getRouter().openChatById(notify.getSender_id());
                }
            }
        });
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, SHOW_MILLIS);
    }

    public void bind(Notify notify) {
        this.notify = notify;
        ((TextView) findViewById(R.id.tv_title)).setText(notify.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(notify.getContent());
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
