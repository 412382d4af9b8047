/*
 * Runs once at process start. It fills the shared runtime holder with the context and app config,
 * plugs the router and session into the API host, and sets the refresh layout's default header and
 * footer. A lifecycle callback then records the current activity and whether any screen is visible
 * in the runtime holder.
 */
package com.bravatro.assemble;

import com.bravatro.assemble.activity.MainActivity;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.app.model.RuntimeData;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.api.ApiHost;
import app.api.AppSession;
import app.router.AppRouter;

/** The app's start: sets up the runtime holder, the app's router and the refresh lists' header and footer, and keeps its current activity. */
public class MainApplication extends Application {
    /** Screens of the app now started: none means the app is in the background. */
    private int started;

    @Override
    public void onCreate() {
        super.onCreate();
        final RuntimeData runtimeData = RuntimeData.getInstance();
        // The context goes in first, since the settings store reads its preferences through this
        // context.
        runtimeData.setContext(this);
        runtimeData.getAppConfig().xCode = "assemble";
        runtimeData.getAppConfig().mainActivity = MainActivity.class;
        runtimeData.getAppConfig().webUrl = getString(k.i.w.i.m.assemble.R.string.app_web_url);
        ApiHost.getInstance().setRouter(new AppRouter());
        ApiHost.getProvider().setService(new AppSession());
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                runtimeData.setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count rises on start and falls on stop; going from screen A to B, B starts
                // before A stops, so the count never reaches zero and the app is not marked as in
                // the background.
                started++;
                runtimeData.setBack(false);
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
                started--;
                // Back is true only when the last started screen stops: pressing home takes the
                // count from 1 to 0.
                runtimeData.setBack(started == 0);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The reference is cleared only when the held activity is the one dying, so
                // destroying a screen behind the current one leaves it in place.
                if (runtimeData.getCurrentActivity() == activity) {
                    runtimeData.setCurrentActivity(null);
                }
            }
        });
    }
}
