/*
 * Describes three native-library plugins and loads them on demand in the background, reporting the
 * result through a callback. createPlugins builds the plugin list and, as a side effect, sets
 * imageKey, which getCurrentPlugin uses for its lookup, so that lookup uses the default key until
 * createPlugins has run. The load methods return at once when a plugin is already finished.
 * Otherwise loadPluginAsync runs the load on the shared executor, optionally showing the current
 * activity's progress dialog.
 */
package app.plugin;

import android.text.TextUtils;

import com.app.activity.CoreActivity;
import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.plugin.PluginB;
import com.app.plugins.R;
import com.app.util.MLog;
import com.app.util.Util;

import java.util.ArrayList;
import java.util.List;

import executor.AppExecutors;
import pluginsource.PluginSource;

public class PluginManager extends PluginSource {
    /**
     * Its static instance is created when the holder class is first used, and every caller of
     * getSharedInstance gets that one manager.
     */
    public static class InstanceHolder {
        public static PluginManager instance = new PluginManager();

        public static PluginManager getInstance() {
            return instance;
        }
    }

    public static PluginManager getSharedInstance() {
        return InstanceHolder.getInstance();
    }

    public String imageKey = "default_image";

    public PluginB getCurrentPlugin() {
        return getPlugin(imageKey);
    }

    public PluginB getAgoraPlugin() {
        return getPlugin("agora");
    }

    public PluginB getIjkPlugin() {
        return getPlugin("ijkplayer");
    }

    @Override
    public synchronized List<PluginB> createPlugins() {
        List<PluginB> list = new ArrayList<>();
        PluginB agoraPlugin = new PluginB(3, "3.0.1.1", "agora", null, null, 1);
        agoraPlugin.addSoName("libagora-crypto.so");
        agoraPlugin.addSoName("libagora-rtc-sdk.so");
        list.add(agoraPlugin);
        PluginB ijkPlugin = new PluginB(3, "0.8.8", "ijkplayer", null, null, 4);
        ijkPlugin.addSoName("libijkffmpeg.so");
        ijkPlugin.addSoName("libijksdl.so");
        ijkPlugin.addSoName("libijkplayer.so");
        list.add(ijkPlugin);
        String imageVersion = "1.0.0";
        if (TextUtils.isEmpty(imageVersion)) {
            imageVersion = "";
        }
        String keyPrefix = "";
        // Without a prefix the key is derived from the app's xCode
        if (TextUtils.isEmpty(keyPrefix)) {
            // For example, an xCode of abc gives the key abc_image.
            imageKey = RuntimeData.getInstance().getAppConfig().xCode + "_image";
        } else {
            imageKey = keyPrefix + "_image";
        }
        MLog.i("plugin", "version->" + imageVersion + " key->" + imageKey);
        // The image plugin is registered under the key just computed, with the version logged
        // above.
        list.add(new PluginB(1, imageVersion, imageKey, null, null, 4));
        return list;
    }

    public boolean loadAgoraPlugin(final RequestDataCallback<PluginB> callback) {
        PluginB plugin = getAgoraPlugin();
        // True means the plugin is ready now and no callback is made; false means a load was
        // started or no agora plugin exists, and in the second case the callback is never called.
        if (plugin != null && plugin.isFinished()) {
            return true;
        }
        if (plugin == null) {
            plugin = getAgoraPlugin();
        }
        if (plugin != null) {
            loadPluginAsync(plugin, callback, true);
        }
        return false;
    }

    public boolean loadIjkPlugin(RequestDataCallback<PluginB> callback) {
        PluginB plugin = getIjkPlugin();
        if (plugin != null && plugin.isFinished()) {
            // Unlike loadAgoraPlugin, an immediate hit here also hides any progress dialog on the
            // current activity.
            CoreActivity activity = RuntimeData.getInstance().getCurrentCoreActivity();
            if (Util.isActivityUseable(activity)) {
                activity.hideProgress();
            }
            return true;
        }
        if (plugin == null) {
            plugin = getIjkPlugin();
        }
        if (plugin != null) {
            loadPluginAsync(plugin, callback, true);
        }
        return false;
    }

    /**
     * Always answers through the callback: null when no plugin exists, synchronously when it is
     * already finished, and otherwise after an async load with no progress dialog.
     */
    public void loadCurrentPlugin(RequestDataCallback<PluginB> callback) {
        PluginB plugin = getCurrentPlugin();
        if (plugin == null) {
            callback.dataCallback(null);
        } else if (plugin.isFinished()) {
            callback.dataCallback(plugin);
        } else {
            loadPluginAsync(plugin, callback, false);
        }
    }

    public final void loadPluginAsync(final PluginB plugin, final RequestDataCallback<PluginB> callback, final boolean showProgress) {
        // The whole load starts on the executor thread, so even the null answer for a missing
        // activity arrives off the caller's thread.
        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final CoreActivity topActivity = RuntimeData.getInstance().getCurrentCoreActivity();
                // Without a usable activity nothing is loaded and the callback receives null.
                if (!Util.isActivityUseable(topActivity)) {
                    callback.dataCallback(null);
                    return;
                }
                if (showProgress) {
                    topActivity.showProgress(R.string.sdk_loading, false, true);
                }
                plugin.loadWithCallback(new CustomerCallback(){
                    @Override
                    public void customerCallback(final int result) {
                        // Result 0 means success, and that callback is handed to the executor
                        // again; the failure callback runs directly on whichever thread
                        // loadWithCallback reports on.
                        if (result == 0) {
                            AppExecutors.getInstance().getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.dataCallback(plugin);
                                }
                            });
                        } else {
                            MLog.r("加载sdk失败");
                            callback.dataCallback(null);
                            if (showProgress) {
                                topActivity.showToast(R.string.sdk_load_fail);
                            }
                        }
                        // The progress dialog is hidden on success and failure alike, right after
                        // the callback is dispatched.
                        if (showProgress) {
                            topActivity.hideProgress();
                        }
                    }
                });
            }
        });
    }
}
