/*
 * Checks how the shared PluginManager fetches plugin libraries from the test server. A load call
 * returns false when the plugin is not ready and work has started, then reports a PluginB or null
 * through the shared RequestDataCallback. That callback writes into the called and result fields,
 * and awaitCallback pumps the main looper until they are set. Each test then reads the outcome
 * from those two fields. The failure cases check for a toast when a screen exists and for no toast
 * when there is none.
 */
package app.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.plugin.PluginB;
import com.bravatro.assemble.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    /**
     * Set only by the callback; awaitCallback polls it to know when loading has reported back.
     */
    private boolean called;
    private PluginB result;
    private final RequestDataCallback<PluginB> callback = new RequestDataCallback<PluginB>() {
        @Override
        public void dataCallback(PluginB plugin) {
            called = true;
            result = plugin;
        }
    };

    /**
     * Pumps the main looper every 10 ms for up to 300 rounds, about three seconds, so callbacks
     * posted to the main thread by background work can run. A final idle flushes anything posted
     * after the flag flipped, and the assert fails the test if the callback never arrived.
     */
    private void awaitCallback() throws InterruptedException {
        for (int i = 0; i < 300 && !called; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(called);
    }

    @Test
    public void loadsAPluginsLibrariesFromThePluginServer() throws Exception {
        // The activity serves as the current screen and as the source of the private plugins
        // directory that is checked after loading.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server map is keyed by plugin name, version and file, and each entry needs only a
        // byte of content to be downloaded.
        ServerData.get().pluginFiles.put("agora/3.0.1.1/libagora-crypto.so", new byte[]{1});
        ServerData.get().pluginFiles.put("agora/3.0.1.1/libagora-rtc-sdk.so", new byte[]{2});
        PluginManager manager = PluginManager.getSharedInstance();

        // False means the plugin was not ready and loading began; the repeat call at the end
        // returns true because the plugin is finished by then.
        assertFalse(manager.loadAgoraPlugin(callback));
        awaitCallback();
        assertSame(manager.getAgoraPlugin(), result);
        assertTrue(result.isFinished());
        assertTrue(new File(activity.getDir("plugins", Context.MODE_PRIVATE), "agora/3.0.1.1/libagora-rtc-sdk.so").exists());
        // Any dialog shown while loading must be closed once loading ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(manager.loadAgoraPlugin(callback));
    }

    @Test
    public void aPluginTheServerLacksFailsWithATip() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The server map has no files for this plugin, so loading fails and the callback gets
        // null.
        assertFalse(PluginManager.getSharedInstance().loadIjkPlugin(callback));
        awaitCallback();
        assertNull(result);
        assertEquals("The component could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAScreenTheCallbackStillGetsNull() throws Exception {
        // With no current activity there is nowhere to show a toast, yet the callback must still
        // run with null.
        RuntimeData.getInstance().setCurrentActivity(null);
        PluginManager.getSharedInstance().loadIjkPlugin(callback);
        awaitCallback();
        assertNull(result);
        assertNull(ShadowToast.getLatestToast());
    }
}
