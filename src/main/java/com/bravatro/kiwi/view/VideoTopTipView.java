/*
 * Puts an incoming-call bar into the activity's content view and drives it. inflate must run
 * first; showCall then fills in the caller and shows the bar. A tap on accept or reject hides it
 * and tells the Callback, and release detaches it. Until inflate runs, and after release, showCall
 * does nothing.
 */
package com.bravatro.kiwi.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;

/** A call coming in, shown at the top of the screen with accept and reject. */
public class VideoTopTipView {
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    private final AppCompatActivity activity;
    private View view;
    private Callback callBack;
    private int sence;

    public VideoTopTipView(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void inflate(int layoutRes, AppCompatActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The bar is inflated without attaching, then added by hand and hidden, so it sits in the
        // content view from the start and only its visibility changes later.
        view = LayoutInflater.from(activity).inflate(layoutRes, content, false);
        view.setVisibility(View.GONE);
        content.addView(view);
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    public void setSence(int sence) {
        this.sence = sence;
    }

    public void showCall(AgoraDialog dialog) {
        if (view == null) {
            return;
        }
        // Shows the other party: the receiver when isICall is true, otherwise the sender.
        User caller = dialog.isICall() ? dialog.getReceiver() : dialog.getSender();
        TextView text = view.findViewById(com.module.voiceroom.R.id.tv_tip_content);
        if (text != null && caller != null) {
            text.setText(caller.getNickname());
        }
        View confirm = view.findViewById(com.module.voiceroom.R.id.tv_tip_confirm);
        View cancel = view.findViewById(com.module.voiceroom.R.id.tv_tip_cancel);
        // The bar is hidden before the callback runs, so a callback that shows a new call is not
        // undone by this click.
        confirm.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) callBack.onConfirm();
        });
        cancel.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) callBack.onCancel();
        });
        view.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void release() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
