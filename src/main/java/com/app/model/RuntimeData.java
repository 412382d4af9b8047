package com.app.model;

import androidx.appcompat.app.AppCompatActivity;

import com.app.activity.CoreActivity;

import appconfig.AppConfig;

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
}
