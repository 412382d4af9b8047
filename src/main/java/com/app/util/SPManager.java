/*
 * Reads and writes one private preferences file, fetched anew on each call through the runtime
 * holder's context, so that context must be set before any call. The UserId methods put the
 * current user id in front of the key, so a user id of 42 and key tip become 42tip.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.RuntimeData;

/** The app's saved settings (SharedPreferences); the UserId variants keep one value per signed-in user. */
public final class SPManager {
    private static final String NAME = "app_settings";
    private static final SPManager INSTANCE = new SPManager();

    public static SPManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return RuntimeData.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return preferences().getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply queues the disk write without blocking, and the new value can be read back at
        // once.
        preferences().edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public boolean getUserIdBoolean(String key, boolean defValue) {
        return getBoolean(userKey(key), defValue);
    }

    public void putUserIdBoolean(String key, boolean value) {
        putBoolean(userKey(key), value);
    }

    private static String userKey(String key) {
        return RuntimeData.getInstance().getUserId() + key;
    }
}
