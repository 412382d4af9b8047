/*
 * Turns BaseView calls into visible feedback on the screen: short toasts for messages and network
 * loss, and one reused progress dialog shown and hidden around requests. It also closes that
 * dialog when the screen is destroyed. Permission results are passed on to the shared
 * PermissionManager.
 */
package com.app.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.base.mvp.BaseView;

import com.app.base.R;

import permission.PermissionManager;

/** The root of the app's screens: the request feedback of a BaseView (toasts and a progress dialog). */
public class CoreActivity extends AppCompatActivity implements BaseView {
    /**
     * Made on the first showProgress and then reused, so each later call only changes its text and
     * whether it can be cancelled.
     */
    private ProgressDialog progressDialog;

    @Override
    public void startRequestData() {
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    @Override
    public void netUnable() {
        showToast(R.string.net_unable);
    }

    @Override
    public void netUnablePrompt() {
        showToast(R.string.net_unable);
    }

    @Override
    public void requestDataFail(String error) {
        hideProgress();
        showToast(error);
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgress() {
        showProgress(R.string.loading, true, false);
    }

    @Override
    public void showProgress(int resStringId, boolean canCancel, boolean debug) {
        // A screen that is finishing gets no dialog.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(resStringId));
        progressDialog.setCancelable(canCancel);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was ever made or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing it before the screen goes keeps the dialog from outliving its window.
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on only after the framework's own handling.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
