/*
 * A confirm dialog with the throw-ball title and empty content. Only the confirm button is shown.
 */
package com.app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.protocol.bean.ThrowBallDialogInfo;

import k.i.w.i.m.assemble.R;

/** The throw-ball reminder of a call. */
public class ThrowBallDialog extends ConfirmDialog {

    public ThrowBallDialog(AppCompatActivity activity, ThrowBallDialogInfo info) {
        super(activity, activity.getString(R.string.throw_ball_title), "");
        hideCancel();
    }
}
