package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.app.widget.CoreWidget;

import navigation.BaseRouter;

/**
 * A screen built in steps: onBeforeCreate, the framework's onCreate, onCreateContent (the layout)
 * and onAfterCreate. A screen whose content is a widget returns it from onCreateWidget (called by
 * onCreateContent); the widget then gets the screen's resume, pause, results and destroy.
 */
public class BaseActivity extends SimpleCoreActivity {
    protected String className = getClass().getSimpleName();
    protected CoreWidget widget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
        onAfterCreate(savedInstanceState);
    }

    public void onBeforeCreate(Bundle savedInstanceState) {
    }

    /** A screen that sets its layout first gets its widget here (onCreateWidget). */
    public void onCreateContent(Bundle savedInstanceState) {
        widget = onCreateWidget();
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    /** The widget that is this screen's content, or null for a screen without one. */
    public CoreWidget onCreateWidget() {
        return null;
    }

    public void setShowAd(boolean showAd) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (widget != null) {
            widget.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (widget != null) {
            widget.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (widget != null) {
            widget.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The object the router opened this screen with (openActivityWithParam), or null. */
    public Object getParam() {
        return getIntent().getSerializableExtra(BaseRouter.PARAM);
    }

    /** The text the router opened this screen with (openActivityWithString), or null. */
    public String getParamStr() {
        return getIntent().getStringExtra(BaseRouter.PARAM);
    }

    @Override
    protected void onDestroy() {
        if (widget != null) {
            widget.onDestroy();
        }
        super.onDestroy();
    }

    /** Hands a page's event to every screen listening on the bus. */
    public void customBus(com.app.model.protocol.bean.CustomBus bus) {
        org.greenrobot.eventbus.EventBus.getDefault().post(bus);
    }
}
