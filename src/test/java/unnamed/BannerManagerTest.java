/*
 * Launches the app on a fixed 360 by 640 dp screen, shows a banner view in the BANNER toolbar
 * state, and checks that setHidden toggles the static container between VISIBLE and INVISIBLE. The
 * After method hides the banner, clears the static container and closes the app, so the next test
 * starts without a banner.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.opera.android.AppLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The banner above the bottom bar: shown, then hidden and shown again while it stays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BannerManagerTest {

    @After
    public void finish() throws Exception {
        BannerManager.hide();
        BannerManager.container = null;
        AppLauncher.close();
    }

    @Test
    public void shownBannerIsHiddenAndShownAgain() throws Exception {
        Activity a = AppLauncher.launch();
        BannerManager.show(ToolbarState.BANNER, new View(a));
        assertEquals(View.VISIBLE, BannerManager.container.getVisibility());
        BannerManager.setHidden(true);
        // Hiding uses INVISIBLE rather than GONE, so the container keeps its layout space while
        // hidden.
        assertEquals(View.INVISIBLE, BannerManager.container.getVisibility());
        BannerManager.setHidden(false);
        assertEquals(View.VISIBLE, BannerManager.container.getVisibility());
    }
}
