package com.app.plugin;

import android.content.Context;

import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import executor.AppExecutors;
import server.ServerPlugins;

/**
 * A plugin: a bundle of native libraries (.so) fetched from the plugin server into the app's
 * plugins folder, under its key and version.
 */
public class PluginB {
    public Integer type;
    public String version;
    public String key;
    public String url;
    public String md5;
    public int flags;
    public final List<String> soNames = new ArrayList<>();
    public volatile boolean finished;

    public PluginB(Integer type, String version, String key, String url, String md5, int flags) {
        this.type = type;
        this.version = version;
        this.key = key;
        this.url = url;
        this.md5 = md5;
        this.flags = flags;
    }

    public void addSoName(String soName) {
        soNames.add(soName);
    }

    public String getKey() {
        return key;
    }

    /** True once every library of the plugin is in place. */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Fetches the missing libraries in the background, then calls back on the main thread with 0
     * when all are in place, or -1 when one could not be fetched.
     */
    public void loadWithCallback(final CustomerCallback callback) {
        AppExecutors.getInstance().getBackground().execute(new Runnable() {
            @Override
            public void run() {
                final int result = fetch() ? 0 : -1;
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.customerCallback(result);
                    }
                });
            }
        });
    }

    private synchronized boolean fetch() {
        File dir = new File(RuntimeData.getInstance().getContext().getDir("plugins", Context.MODE_PRIVATE),
                key + File.separator + version);
        for (String soName : soNames) {
            File file = new File(dir, soName);
            if (!file.exists() && !ServerPlugins.download(key, version, soName, file)) {
                return false;
            }
        }
        finished = true;
        return true;
    }
}
