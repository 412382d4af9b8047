package com.app.activity;

/** A CoreActivity that the app's screens build on (BaseActivity). */
public class SimpleCoreActivity extends CoreActivity {
}
