package com.app.model;

import androidx.appcompat.app.AppCompatActivity;

import com.app.activity.CoreActivity;

import appconfig.AppConfig;
import com.app.util.MLog;

public class RuntimeData extends BaseRuntimeData {

    public static synchronized RuntimeData getInstance() {
        if (instance == null) {
            instance = new RuntimeData();
        }
        return (RuntimeData) instance;
    }

    @Override
    public AppCompatActivity getCurrentActivity() {
        return super.getCurrentActivity() instanceof AppCompatActivity ? (AppCompatActivity) super.getCurrentActivity() : null;
    }

    public CoreActivity getCurrentCoreActivity() {
        return super.getCurrentActivity() instanceof CoreActivity ? (CoreActivity) super.getCurrentActivity() : null;
    }

    /** The signed-in user's id, or "" when nobody is signed in. */
    public String getUserId() {
        return getUser() == null ? "" : String.valueOf(getUser().getId());
    }

    private final AppConfig appConfig = new AppConfig();

    /** The app's build settings, filled at start by MainApplication. */
    public AppConfig getAppConfig() {
        return appConfig;
    }

    private boolean back;

    /** Whether the app is in the background (no screen of it started). */
    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    /** Records a statistics event (the statistics service is not part of this app: it goes to the log). */
    public void addStatisticalEvent(String event, String value) {
        MLog.i("statistic", event + ":" + value);
    }
}
