/*
 * Inflates the common confirm layout and hides the title row when the title is null or empty. The
 * content is rendered as HTML. Both buttons share one click handler, which first dismisses the
 * dialog. If a callback exists, it then reports confirm through onAction with the action tag and
 * the type "confirm"; any other click goes to onCancel. onNeutral is not called anywhere in this
 * class.
 */
package com.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.base.R;

/**
 * A confirm dialog: an optional title, a content (simple HTML), a cancel and a confirm button.
 * The confirm button hands the dialog's action tag to the callback.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private final String action;
    private final Callback callback;

    public CommonDialog(Activity activity, String content, String action, Callback callback) {
        this(activity, null, content, action, callback);
    }

    public CommonDialog(Activity activity, String title, String content, String action, Callback callback) {
        super(activity);
        this.action = action;
        this.callback = callback;
        setContentView(R.layout.dialog_common);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        setContent(content);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * A null content shows empty text rather than reaching Html.fromHtml; any other string is
     * parsed as HTML, so "a &amp; b" shows as "a & b".
     */
    public void setContent(String content) {
        ((TextView) findViewById(R.id.tv_content)).setText(content == null ? "" : Html.fromHtml(content));
    }

    public void setCancelText(String text) {
        ((TextView) findViewById(R.id.tv_cancel)).setText(text);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (callback == null) {
            return;
        }
        // Only the confirm id counts as confirming; the cancel button, the one other view wired to
        // this handler, falls through to onCancel.
        if (v.getId() == R.id.tv_confirm) {
            callback.onAction(action, "confirm");
        } else {
            callback.onCancel(action);
        }
    }

    public interface Callback {
        void onAction(String action, String actionType);

        /**
         * These defaults let a caller implement only onAction; a cancel then does nothing beyond
         * closing the dialog.
         */
        default void onCancel(String action) {
        }

        default void onNeutral(String action) {
        }
    }
}
