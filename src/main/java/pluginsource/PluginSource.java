package pluginsource;

import android.text.TextUtils;

import com.app.plugin.PluginB;

import java.util.List;

/** The app's plugins, declared by createPlugins on first use and found by key. */
public abstract class PluginSource {
    private List<PluginB> plugins;

    public abstract List<PluginB> createPlugins();

    /** The plugin with this key, or null. */
    public synchronized PluginB getPlugin(String key) {
        if (plugins == null) {
            plugins = createPlugins();
        }
        for (PluginB plugin : plugins) {
            if (TextUtils.equals(plugin.getKey(), key)) {
                return plugin;
            }
        }
        return null;
    }
}
