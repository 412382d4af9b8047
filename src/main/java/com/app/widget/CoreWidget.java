package com.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * A screen's content as a view: started by its activity (start), which then hands it the activity's
 * resume, pause, result and destroy.
 */
public class CoreWidget extends FrameLayout {
    protected FragmentActivity mActivity;

    public CoreWidget(Context context) {
        super(context);
    }

    public CoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the content: onCreateContent, addViewAction, then onAfterCreate. */
    public void start(Activity activity) {
        mActivity = (FragmentActivity) activity;
        onCreateContent();
        addViewAction();
        onAfterCreate();
    }

    public void onCreateContent() {
    }

    public void addViewAction() {
    }

    public void onAfterCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void loadLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /** The host screen was started again with a new intent (already set as its intent). */
    public void onNewIntent(android.content.Intent intent) {
    }

    /** A key the host screen received; true when handled here. */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        return false;
    }
}
