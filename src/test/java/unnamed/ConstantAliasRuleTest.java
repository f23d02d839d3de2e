/*
 * Drives the app from launch to a loaded page, opens find-in-page from the bottom-bar menu, and
 * checks that the action bar's shouldStayVisible for the active tab is true while the bar is open
 * and false once it is closed. AppLauncher.close runs after the test so this activity's
 * registrations do not carry over.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.opera.android.AppLauncher;
import com.opera.android.OperaMainActivity;
import com.opera.android.R;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Rules that hang on two constant classes naming the same value. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConstantAliasRuleTest {
    private OperaMainActivity main;

    @After
    public void endProcess() throws Exception {
        AppLauncher.close();
    }

    private Tab2 tab() {
        return OperaMainActivity.getTabManager(main).getActiveTab();
    }

    /** The action bar is held while find-in-page is open, and let go once it closes. */
    @Test
    public void closingFindInPageReleasesTheActionBar() throws Exception {
        Activity a = AppLauncher.launch();
        main = (OperaMainActivity) a;
        AppLauncher.typeUrl(main, "http://www.example.com/page2.html");
        // waitFor returns whether its condition was met, so the test fails here if the page never
        // stops loading.
        assertTrue(AppLauncher.waitFor(() -> !tab().isLoading()));
        main.findViewById(R.id.bottom_bar_menu).performClick();
        // Idling runs the menu's posted work before the find button is looked up and clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.app_menu_find_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.actionBar.shouldStayVisible(tab()));
        main.findViewById(R.id.find_in_page_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.actionBar.shouldStayVisible(tab()));
    }
}
