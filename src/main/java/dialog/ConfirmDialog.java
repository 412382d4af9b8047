/*
 * Builds a plain vertical dialog from four text views (title, content, confirm, cancel) and passes
 * the user's choice on. Both buttons dismiss the dialog first and then call the action with the
 * current tag, so a setTag call after construction changes what the action receives. Content is
 * parsed as HTML, so any markup in it is rendered rather than shown as text.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import confirm.ConfirmAction;

/** A question with confirm and cancel; the answer goes to the action with the dialog's tag. */
public class ConfirmDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmView;
    private final TextView cancelView;
    private String tag;

    public ConfirmDialog(Context context, String title, String content, String tag, ConfirmAction action) {
        super(context);
        this.tag = tag;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        confirmView = new TextView(context);
        cancelView = new TextView(context);
        confirmView.setText("确定");
        cancelView.setText("取消");
        layout.addView(titleView);
        layout.addView(contentView);
        layout.addView(confirmView);
        layout.addView(cancelView);
        setContentView(layout);
        titleView.setText(title);
        // setContent must run after contentView is created, because it writes into it.
        setContent(content);
        confirmView.setOnClickListener(v -> {
            dismiss();
            // The boolean returned by onConfirm is ignored, since the dialog is already dismissed
            // either way.
            if (action != null) action.onConfirm(this.tag);
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (action != null) action.onCancel(this.tag);
        });
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContent(String content) {
        // Null becomes empty text; the flag-taking Html.fromHtml overload needs API 24 or later.
        contentView.setText(content == null ? "" : Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
    }

    public CharSequence getContent() {
        return contentView.getText();
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    public TextView getConfirmView() {
        return confirmView;
    }
}
