package com.bravatro.assemble;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.app.model.RuntimeData;

/** The app's start: sets up the runtime holder and keeps its current activity. */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        final RuntimeData runtimeData = RuntimeData.getInstance();
        runtimeData.setContext(this);
        runtimeData.getAppConfig().xCode = "assemble";
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                runtimeData.setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                runtimeData.setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (runtimeData.getCurrentActivity() == activity) {
                    runtimeData.setCurrentActivity(null);
                }
            }
        });
    }
}
