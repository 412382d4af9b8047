package com.app.model;

import android.app.Activity;
import android.widget.Toast;

import com.app.activity.CoreActivity;
import com.app.model.form.PayForm;
import com.app.model.protocol.PaymentsP;
import com.app.util.Util;

/**
 * One way to pay. pay(form) shows the progress; the subclass sends the order, and its result ends
 * in success, cancel or fail, which hide the progress and show the tip when the form asks for it.
 */
public abstract class PayManager {
    public PayForm payForm;
    public PaymentsP payment;
    public Activity currentActivity;
    public AppController appController = AppController.getInstance();

    public abstract void showFailTip();

    public abstract void showCancelTip();

    public abstract void showSuccessTip();

    public abstract void startProcess();

    public boolean pay(PayForm form) {
        payForm = form;
        setCurrentActivity();
        startProcess();
        return true;
    }

    public void setCurrentActivity() {
        currentActivity = RuntimeData.getInstance().getCurrentActivity();
    }

    public void success() {
        hideProcess();
        if (isShowTip()) {
            showSuccessTip();
        }
    }

    public void cancel() {
        hideProcess();
        if (isShowTip()) {
            showCancelTip();
        }
    }

    public void fail() {
        hideProcess();
        if (isShowTip()) {
            showFailTip();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(RuntimeData.getInstance().getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /** Shows the progress with this text on the paying screen. */
    public void startProcess(int resId) {
        if (currentActivity instanceof CoreActivity && Util.isActivityUseable(currentActivity)) {
            ((CoreActivity) currentActivity).showProgress(resId, true, false);
        }
    }

    public void hideProcess() {
        if (currentActivity instanceof CoreActivity) {
            ((CoreActivity) currentActivity).hideProgress();
        }
    }

    public void onDestroy() {
        hideProcess();
        currentActivity = null;
    }

    private boolean isShowTip() {
        return payForm == null || payForm.showTip;
    }
}
