package com.app.activity;

import android.os.Bundle;

/**
 * A screen built in steps: onBeforeCreate, the framework's onCreate, onCreateContent (the layout)
 * and onAfterCreate.
 */
public class BaseActivity extends CoreActivity {
    protected String className = getClass().getSimpleName();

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
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }
}
