package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.opera.android.AppLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The link import page, opened from the sync settings, and the back key on its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkKeyListenerTest {
    @After
    public void close() throws Exception {
        AppLauncher.close();
    }

    /** One press of back on the link page (a press and a release) goes back to the sync settings, not past them. */
    @Test
    public void backOnTheLinkPageLeavesOnlyThatPage() throws Exception {
        FragmentActivity a = (FragmentActivity) AppLauncher.launch();
        EventBus.post(new FragmentBase(new SyncSettingsFragment(), FragmentMode.FULL_SCREEN));
        ShadowLooper.idleMainLooper();
        ViewGroup settings = (ViewGroup) AppLauncher.shown(a, SyncSettingsFragment.class).getView();
        settings.getChildAt(settings.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        LinkSyncFragment link = AppLauncher.shown(a, LinkSyncFragment.class);
        assertNotNull(link);
        assertEquals(2, a.getSupportFragmentManager().getBackStackEntryCount());
        link.webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        link.webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        assertNotNull(AppLauncher.shown(a, SyncSettingsFragment.class));
    }
}
