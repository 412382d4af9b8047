package com.app.model;

import androidx.appcompat.app.AppCompatActivity;
import com.app.activity.CoreActivity;
import com.app.util.MLog;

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

    private boolean back;

    /** Whether the app is in the background (no screen of it started). */
    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    /** The current screen when it is one of the app's own (a CoreActivity), else null. */
    public CoreActivity getCurrentCoreActivity() {
        AppCompatActivity current = getCurrentActivity();
        return current instanceof CoreActivity ? (CoreActivity) current : null;
    }

    /** Records a statistics event (the statistics service is not part of this app: it goes to the log). */
    public void addStatisticalEvent(String event, String value) {
        MLog.i("statistic", event + ":" + value);
    }
}
