package com.faceunity.app.activity;

import com.app.activity.BaseActivity;

/** A screen the router opens (AppRouter). */
public class BeautyOptionsSettingActivity extends BaseActivity {
}
