/*
 * A birthday message with only a confirm button; the given context must be an Activity, since it
 * is cast to one.
 */
package com.bravatro.kiwi.dialog;

import android.app.Activity;
import android.content.Context;

import com.app.dialog.ConfirmDialog;

/** The user's birthday greeting. */
public class BirthdayDialog extends ConfirmDialog {

    public BirthdayDialog(Context context) {
        super((Activity) context, "生日快乐", "今天是你的生日，祝你生日快乐！");
        hideCancel();
    }
}
