/*
 * A confirm dialog that, on confirm, has the router open the recharge URL of the held offer, and
 * that can run queued work once it closes.
 */
package com.bravatro.kiwi.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.Recharge;

import java.util.Queue;

import app.api.ApiHost;
import callback.OnConfirmListener;
import k.i.w.i.m.assemble.R;

/** The web recharge page of the server; confirm opens it. Once closed, the next pending work runs. */
public class WebRechargeDialog extends ConfirmDialog {
    private Recharge recharge;

    public WebRechargeDialog(AppCompatActivity activity) {
        super(activity, activity.getString(R.string.recharge_title), "");
        setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void confirm(Dialog dialog) {
                // setRecharge must be called before confirm is pressed, since the URL is read from
                // the held offer at that moment.
                ApiHost.getInstance().getRouter().openWebUrl(recharge.getRecharge_url());
            }
        });
    }

    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
    }

    public void setPendingQueue(final Queue<Runnable> queue) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Each dismissal takes one task from the head of the queue and runs it; when the
                // queue is empty, nothing runs.
                Runnable next = queue.poll();
                if (next != null) next.run();
            }
        });
    }
}
