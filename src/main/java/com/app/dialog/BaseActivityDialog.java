package com.app.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.activity.BaseActivity;

/** A screen shown as a dialog: its layout (layoutId) in a window placed by setupWindow. */
public abstract class BaseActivityDialog extends BaseActivity {
    private boolean fillWidth;
    private int gravity = Gravity.CENTER;

    public abstract int layoutId();

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(layoutId());
        setupWindow();
        super.onCreateContent(savedInstanceState);
    }

    /** Places the window; subclasses choose its width and gravity before calling through. */
    public void setupWindow() {
        setupWindowAttributes();
    }

    /** Whether the window fills the screen's width. */
    public void setWindowFlag(boolean fillWidth) {
        this.fillWidth = fillWidth;
        setupWindowAttributes();
    }

    public void setWindowGravity(int gravity) {
        this.gravity = gravity;
        setupWindowAttributes();
    }

    private void setupWindowAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = fillWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
