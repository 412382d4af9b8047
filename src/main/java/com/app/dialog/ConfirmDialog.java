/*
 * Inflates the confirm layout once in the constructor and keeps its four text views. The two
 * buttons are wired to the protected onConfirmClick and onCancelClick, so subclasses can replace
 * what each button does. The title row shows only for a non-empty title. The text setters can
 * restyle the dialog after construction. Confirm calls the listener before dismissing, passing the
 * dialog itself.
 */
package com.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import callback.OnConfirmListener;
import k.i.w.i.m.assemble.R;

/**
 * A dialog with a title, a text and two buttons. Cancel closes it; confirm hands the dialog to the
 * caller's OnConfirmListener, then closes it.
 */
public class ConfirmDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvConfirm;
    private final TextView tvCancel;
    private OnConfirmListener confirmListener;

    public ConfirmDialog(Activity activity, String content) {
        // An empty title, so the title row starts hidden.
        this(activity, "", content);
    }

    public ConfirmDialog(Activity activity, String title, String content) {
        super(activity);
        setContentView(R.layout.dialog_confirm);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        setTitleText(title);
        tvContent.setText(content);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
        // TextUtils.isEmpty is true for both null and "", so either hides the row; setting a
        // non-empty title later shows it again.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    /** Hides the cancel button, for a dialog that only informs. */
    public void hideCancel() {
        tvCancel.setVisibility(View.GONE);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    protected void onConfirmClick() {
        if (confirmListener != null) {
            // The listener runs before dismiss, so it sees the dialog still showing and can read
            // or change it.
            confirmListener.confirm(this);
        }
        dismiss();
    }

    protected void onCancelClick() {
        dismiss();
    }
}
