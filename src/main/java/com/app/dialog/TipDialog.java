/*
 * Reuses ConfirmDialog's layout and buttons but overrides both click handlers. Answers therefore
 * go to the Callback instead of any OnConfirmListener, and the dialog closes after the callback
 * returns. The six-argument constructor sets both button labels and hides any button whose label
 * is null or empty; its tag is "". onClose is not called in this class.
 */
package com.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import k.i.w.i.m.assemble.R;

/**
 * A question with two buttons whose answer goes to a Callback with the dialog's tag. A button
 * whose text is empty is hidden.
 */
public class TipDialog extends ConfirmDialog {
    private final String tag;
    private final Callback callback;

    public interface Callback {
        void onConfirm(String tag);

        void onCancel(String tag, String extand);

        default void onClose(String extand) {
        }
    }

    /** A text, the tag its answer carries, and the default buttons. */
    public TipDialog(Context context, String content, String tag, Callback callback) {
        // The cast requires context to be an Activity.
        super((Activity) context, content);
        this.tag = tag;
        this.callback = callback;
    }

    public TipDialog(Context context, String title, String content, String cancelText, String confirmText,
                     Callback callback) {
        super((Activity) context, title, content);
        // This constructor takes no tag, so its answers carry "".
        this.tag = "";
        this.callback = callback;
        setCancelText(cancelText);
        setConfirmText(confirmText);
        // Passing "" as confirmText leaves only the cancel button visible.
        setVisibility(R.id.tv_cancel, !TextUtils.isEmpty(cancelText));
        setVisibility(R.id.tv_confirm, !TextUtils.isEmpty(confirmText));
    }

    private void setVisibility(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setContentGravity(int gravity) {
        ((TextView) findViewById(R.id.tv_content)).setGravity(gravity);
    }

    public void setCancelTextColor(int color) {
        ((TextView) findViewById(R.id.tv_cancel)).setTextColor(color);
    }

    public void setConfirmTextColor(int color) {
        ((TextView) findViewById(R.id.tv_confirm)).setTextColor(color);
    }

    public void setCancelVisibility(int visibility) {
        findViewById(R.id.tv_cancel).setVisibility(visibility);
    }

    @Override
    protected void onConfirmClick() {
        // The callback runs before dismiss, so it sees the dialog still showing.
        if (callback != null) callback.onConfirm(tag);
        dismiss();
    }

    @Override
    protected void onCancelClick() {
        // The second argument is always "" from this dialog.
        if (callback != null) callback.onCancel(tag, "");
        dismiss();
    }
}
