/*
 * Routes the two buttons of the account-cancel sheet back into the router. Cancel opens the
 * account-deletion confirmation for the task's user on the stored activity, and confirm logs in
 * again by that user's id.
 */
package app.router;

import android.app.Activity;

import app.gift.dialog.AccountCancelDialog;

public class AccountCancelListener implements AccountCancelDialog.Callback {
    public final AccountCancelTask task;
    public final Activity activity;

    public AccountCancelListener(AccountCancelTask task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        task.router.showCancelAccountDialog(activity, task.user);
    }

    @Override
    public void onConfirm() {
        task.router.loginByUserId(task.user.getUser_id());
    }
}
