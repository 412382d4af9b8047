/* Stand-in for the plugin download server (not to be had here): serves the plugin files held in ServerData. */
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ServerPlugins {

    private ServerPlugins() {
    }

    /** Writes the file published as key/version/soName to target; false when the server has none. */
    public static boolean download(String key, String version, String soName, File target) {
        byte[] data = ServerData.get().pluginFiles.get(key + "/" + version + "/" + soName);
        if (data == null) {
            return false;
        }
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }
}
