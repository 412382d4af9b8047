/*
 * Holds the app context, the current activity and the signed-in user in one shared object. Callers
 * reach it through getInstance, which returns the RuntimeData singleton. Each setter simply
 * replaces the held value, with no synchronization.
 */
package com.app.model;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.protocol.bean.User;

/** What the running app holds: its context, the activity in front and the signed-in user. */
public class BaseRuntimeData {
    protected static BaseRuntimeData instance;

    private Context context;
    private Activity currentActivity;
    private User user;

    public static BaseRuntimeData getInstance() {
        // RuntimeData.getInstance creates the RuntimeData on its first call and stores it in
        // instance, so every caller gets the same object.
        return RuntimeData.getInstance();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public AppCompatActivity getCurrentActivity() {
        // Gives null when there is no current activity or it is not an AppCompatActivity.
        return currentActivity instanceof AppCompatActivity ? (AppCompatActivity) currentActivity : null;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
