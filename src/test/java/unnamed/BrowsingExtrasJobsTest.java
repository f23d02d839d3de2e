package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.AppLauncher;
import com.opera.android.R;
import com.opera.android.settings.SettingsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * One test per browsing-extras job (J19-J23 of the job list), each from the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowsingExtrasJobsTest {

    @After
    public void stopServers() {
        standin.server.StubServers.stop();
    }

    /** Opens the app menu from the bottom bar and clicks one of its entries. */
    private static void clickMenuEntry(Activity a, int id) {
        a.findViewById(R.id.bottom_bar_menu).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void j19DataSaveEntryShowsCompressionStatistics() throws Exception {
        Activity a = AppLauncher.launch();
        clickMenuEntry(a, R.id.app_menu_data_save_btn);
        assertNotNull(((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("TrafficStatisticFragment"));
    }

    @Test
    public void j20NightModeEntrySwitchesThemeWithCutScene() throws Exception {
        Activity a = AppLauncher.launch();
        clickMenuEntry(a, R.id.app_menu_night_mode);
        assertTrue(SettingsManager.getInstance().isSettingOn("night_mode"));
        ViewGroup main = a.findViewById(R.id.main);
        View last = main.getChildAt(main.getChildCount() - 1);
        assertTrue(last instanceof com.opera.android.nightmode.NightModeCutScenes);
    }
}
