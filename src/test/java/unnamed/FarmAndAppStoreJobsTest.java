package unnamed;

import static com.opera.android.AppLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.opera.android.AppLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The speed dial farm page, started from the launcher. The app-store rows have no test:
 * nothing in the code makes an app-store suggestion, so no row can be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FarmAndAppStoreJobsTest {

    @After
    public void finish() throws Exception {
        AppLauncher.close();
    }

    @Test
    public void farmPageAddsAndRemovesSpeedDials() throws Exception {
        Activity a = AppLauncher.launch();
        // the speed dial grid's add cell opens the farm page
        ViewGroup grid = (ViewGroup) a.findViewById(R.id.favoriteGrid);
        FavoriteFolder root = PushedFavoritesManager.getInstance().getRoot();
        ContentJobsTest.cellOf(grid, root.getChild(root.getChildCount() - 1)).performClick();
        final SpeedDialFarmPage farm = (SpeedDialFarmPage) com.opera.android.browser.BrowserFragment.getHandlerForUri(
                android.net.Uri.parse(SpeedDialFarmPage.getUrl()));
        waitFor(() -> farm.container.isAttachedToWindow() && !farm.views.isEmpty() && farm.pageLoaded);
        assertTrue("the tab shows the farm page", farm.container.isAttachedToWindow() && !farm.views.isEmpty());
        assertEquals("Speed Dial Farm", farm.title);

        // the page's script calls the bridge the app gave it
        SpeedDialBridge bridge = (SpeedDialBridge) ((org.robolectric.shadows.ShadowWebView)
                org.robolectric.shadow.api.Shadow.extract(farm.webView)).getJavascriptInterface("SpeedDialFarm");
        assertNotNull(bridge);
        bridge.addSpeedDial("Recipes", "http://www.example.com/recipes.html");
        waitFor(() -> AppLauncher.findByText(grid, "Recipes") != null);
        assertNotNull(AppLauncher.findByText(grid, "Recipes"));
        // the page is told that the dial was added
        java.util.List<String> told = ((standin.shadow.ShadowFetchingWebView)
                org.robolectric.shadow.api.Shadow.extract(farm.webView)).getScripts();
        assertTrue(told.toString(), told.stream().anyMatch(s -> s.startsWith("speedDialAdded(") && s.contains("recipes.html")));
        assertTrue(bridge.getAllSpeedDials().contains("recipes.html"));
        bridge.removeSpeedDial("Recipes", "http://www.example.com/recipes.html");
        waitFor(() -> AppLauncher.findByText(grid, "Recipes") == null);
        assertEquals(null, AppLauncher.findByText(grid, "Recipes"));
    }

    @Test
    public void farmPageComesOverHttps() throws Exception {
        Activity a = AppLauncher.launch();
        FavoriteFolder root = PushedFavoritesManager.getInstance().getRoot();
        ContentJobsTest.cellOf((ViewGroup) a.findViewById(R.id.favoriteGrid), root.getChild(root.getChildCount() - 1)).performClick();
        SpeedDialFarmPage farm = (SpeedDialFarmPage) com.opera.android.browser.BrowserFragment.getHandlerForUri(
                android.net.Uri.parse(SpeedDialFarmPage.getUrl()));
        waitFor(() -> farm.pageLoaded);
        // the page gets the app's script bridges, so it is fetched over TLS only
        java.util.List<standin.server.StubServers.Request> fetched = standin.server.StubServers.received("sdf.speeddial.example");
        assertTrue(farm.pageLoaded && !fetched.isEmpty());
        for (standin.server.StubServers.Request r : fetched) {
            assertTrue(r.path, r.secure);
        }
    }
}
