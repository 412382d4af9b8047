package com.bravatro.kiwi.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;

import k.i.w.i.m.assemble.R;

/** Tells, once, that liking a post sends its author a reminder. */
public class LikeDynamicRemindDialog extends ConfirmDialog {

    public LikeDynamicRemindDialog(AppCompatActivity activity) {
        super(activity, "", activity.getString(R.string.like_dynamic_remind));
        hideCancel();
    }
}
