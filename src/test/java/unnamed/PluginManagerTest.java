/*
 * Launches the app, starts the download of a plugin offered by PluginManager and checks that every
 * request the plugin host's stub received came over TLS.
 */
package unnamed;

import static com.opera.android.AppLauncher.waitFor;
import static org.junit.Assert.assertTrue;

import com.opera.android.AppLauncher;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StubServers;

/** The video plugin: its package is fetched over TLS only, as it is offered for install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PluginManagerTest {
    @After
    public void finish() throws Exception {
        AppLauncher.close();
    }

    @Test
    public void pluginPackageComesOverHttps() throws Exception {
        AppLauncher.launch();
        PluginManager plugins = PluginManager.getInstance();
        // Starts the first plugin in the manager's list.
        plugins.startDownloadFor((Plugin) plugins.plugins.get(0));
        // The download runs asynchronously, so the test waits until the stub host has seen at
        // least one request.
        assertTrue(waitFor(() -> !StubServers.received("plugins1.example").isEmpty()));
        for (StubServers.Request r : StubServers.received("plugins1.example")) {
            // The request path is the failure message, so any request sent without TLS is named.
            assertTrue(r.path, r.secure);
        }
    }
}
