package com.app.dialog;

/** What a DialogCallback does when its implementer does not say otherwise. */
public final class DialogCallbackDefaults {

    private DialogCallbackDefaults() {
    }

    /** Closing a dialog needs nothing by default. */
    public static void onDismiss(BaseDialog.DialogCallback callback, String event) {
    }
}
