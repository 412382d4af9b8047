package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The bar above the chat list telling the state of the chat connection: 1 connecting, 2 no network, else hidden. */
public class WsTipView extends LinearLayout {
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_NETWORK_ERROR = 2;
    private final TextView tvTip;
    private int state;

    public WsTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFF1F0);
        tvTip = new TextView(context);
        tvTip.setTextColor(0xFFE64A45);
        addView(tvTip);
        setState(0, 0);
    }

    public int getState() {
        return state;
    }

    /** Shows the state; count is the number of messages waiting (-1 for unknown). */
    public void setState(int state, int count) {
        this.state = state;
        if (state == STATE_CONNECTING) {
            tvTip.setText("连接中...");
        } else if (state == STATE_NETWORK_ERROR) {
            tvTip.setText("网络连接不可用，请检查网络设置");
        }
        setVisibility(state == STATE_CONNECTING || state == STATE_NETWORK_ERROR ? VISIBLE : GONE);
    }
}
