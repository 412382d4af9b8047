/*
 * Builds a yes-or-no dialog for deleting one chat, titled with the chat's shown name. Each button
 * first dismisses the dialog and then calls the callback, with the delete event as the tag.
 */
package chatdialog;

import android.content.Context;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.dao.bean.ChatListDM;

import k.i.w.i.m.assemble.R;

/** Asks whether to delete a chat of the list; confirm tells the callback "delete" with the chat's user id. */
public class ChatActionDialog extends BaseDialog {
    public static final String EVENT_DELETE = "delete";

    public ChatActionDialog(Context context, final ChatListDM chat, final DialogCallback callback) {
        super(context, 0);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_title)).setText(chat.getShowName());
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.chat_delete_confirm);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            callback.onConfirm(EVENT_DELETE, String.valueOf(chat.getUserId()));
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            callback.onCancel(EVENT_DELETE);
        });
        // This runs on every close, button or not, so a confirm or a cancel is also followed by an
        // onDismiss with the same event.
        setOnDismissListener(d -> callback.onDismiss(EVENT_DELETE));
    }
}
