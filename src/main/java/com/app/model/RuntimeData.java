package com.app.model;

import com.app.activity.CoreActivity;

import appconfig.AppConfig;

public class RuntimeData extends BaseRuntimeData {

    public static synchronized RuntimeData getInstance() {
        if (instance == null) {
            instance = new RuntimeData();
        }
        return (RuntimeData) instance;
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

    /** The activity in front when it is one of the app's CoreActivity screens, else null. */
    public CoreActivity getCurrentCoreActivity() {
        return getCurrentActivity() instanceof CoreActivity ? (CoreActivity) getCurrentActivity() : null;
    }
}
