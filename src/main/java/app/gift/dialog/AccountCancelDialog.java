package app.gift.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.User;

import k.i.w.i.m.assemble.R;

/**
 * The sheet for an account that is being cancelled: cancel its cancellation now, or restore it and
 * sign in. Both buttons go to the caller's Callback.
 */
public class AccountCancelDialog extends ConfirmDialog {
    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    private Callback callback;

    public AccountCancelDialog(AppCompatActivity activity, User user) {
        super(activity, activity.getString(R.string.account_cancel_title), activity.getString(R.string.account_cancel_content));
        setCancelText(activity.getString(R.string.account_cancel_now));
        setConfirmText(activity.getString(R.string.account_restore));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onConfirmClick() {
        if (callback != null) callback.onConfirm();
    }

    @Override
    protected void onCancelClick() {
        dismiss();
        if (callback != null) callback.onCancel();
    }
}
