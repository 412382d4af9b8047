package com.app.dialog;

import android.app.Dialog;
import android.content.Context;

/** The base of the app's dialogs, with a theme. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Told how the user left a dialog: cancelled, confirmed (with its data) or closed. */
    public interface DialogCallback {
        void onCancel(String event);

        void onConfirm(String event, String data);

        void onDismiss(String event);
    }
}
