package com.app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A dialog of one layout (getLayoutId) sized width x height (-1 fills, -2 wraps) at a gravity; its views are found in
 * initView and wired in initListener when it is first shown.
 */
public abstract class BaseLayoutDialog extends BaseDialog {
    private final int gravity;
    private final int width;
    private final int height;

    public BaseLayoutDialog(Context context, int themeResId, int gravity, int width, int height) {
        super(context, themeResId);
        this.gravity = gravity;
        this.width = width;
        this.height = height;
    }

    /** The app's bottom sheet theme at the bottom of the screen. */
    public BaseLayoutDialog(Context context, int width, int height) {
        this(context, com.bravatro.kiwi.R.style.bottom_dialog, Gravity.BOTTOM, width, height);
    }

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
        initView();
        initListener();
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void setViewClickListener(View view, Function1<? super View, Unit> listener) {
        if (view != null) {
            view.setOnClickListener(listener::invoke);
        }
    }

    public void setClickListener(int viewId, Function1<? super View, Unit> listener) {
        setViewClickListener(findViewById(viewId), listener);
    }
}
