package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.app.widget.CoreWidget;

/**
 * A screen built in steps: onBeforeCreate, the framework's onCreate, onCreateContent (the layout)
 * and onAfterCreate. A screen whose content is a widget returns it from onCreateWidget (called by
 * onCreateContent); the widget then gets the screen's resume, pause, results and destroy.
 */
public class BaseActivity extends CoreActivity {
    public static final String PARAM = "param";

    protected String className = getClass().getSimpleName();
    private CoreWidget widget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
        onAfterCreate(savedInstanceState);
    }

    public void onBeforeCreate(Bundle savedInstanceState) {
    }

    public void onCreateContent(Bundle savedInstanceState) {
        widget = onCreateWidget();
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    public CoreWidget onCreateWidget() {
        return null;
    }

    public void setShowAd(boolean showAd) {
    }

    /** The value the router put into this screen's Intent. */
    public Object getParam() {
        return getIntent().getSerializableExtra(PARAM);
    }

    public String getParamStr() {
        return getIntent().getStringExtra(PARAM);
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

    @Override
    protected void onDestroy() {
        if (widget != null) {
            widget.onDestroy();
        }
        super.onDestroy();
    }
}
