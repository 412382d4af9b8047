/*
 * A confirm dialog with the recharge title and no message. It holds one recharge offer that
 * callers set and read back, and does nothing with that offer itself.
 */
package com.bravatro.kiwi.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.Recharge;

import k.i.w.i.m.assemble.R;

/** The in-app (diamond) recharge offer. */
public class RechargeDialog extends ConfirmDialog {
    private Recharge recharge;

    public RechargeDialog(AppCompatActivity activity) {
        super(activity, activity.getString(R.string.recharge_title), "");
    }

    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
    }

    public Recharge getRecharge() {
        return recharge;
    }
}
