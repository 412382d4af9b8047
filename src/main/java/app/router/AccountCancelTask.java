package app.router;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import app.gift.dialog.AccountCancelDialog;

/**
 * Posted to the main thread by showAccountCancel. It builds the sheet on whichever
 * activity is current when it runs and stores it in router.accountDialog so that loginByUserId can
 * dismiss it.
 */
public class AccountCancelTask implements Runnable {
    public final AppRouter router;
    public final User user;

    public AccountCancelTask(AppRouter router, User user) {
        this.router = router;
        this.user = user;
    }

    @Override
    public void run() {
        AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
        if (current == null) return;
        router.accountDialog = new AccountCancelDialog(current, this.user);
        router.accountDialog.setCallback(new AccountCancelListener(AccountCancelTask.this, current));
        router.accountDialog.show();
    }
}
