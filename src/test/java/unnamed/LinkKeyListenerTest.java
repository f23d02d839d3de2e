package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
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

    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        T found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            found = type.isInstance(f) ? type.cast(f) : found;
        }
        return found;
    }

    /** One press of back on the link page (a press and a release) goes back to the sync settings, not past them. */
    @Test
    public void backOnTheLinkPageLeavesOnlyThatPage() throws Exception {
        FragmentActivity a = (FragmentActivity) AppLauncher.launch();
        EventBus.post(new FragmentBase(new SyncSettingsFragment(), FragmentMode.FULL_SCREEN));
        ShadowLooper.idleMainLooper();
        ViewGroup settings = (ViewGroup) shown(a, SyncSettingsFragment.class).getView();
        settings.getChildAt(settings.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        LinkSyncFragment link = shown(a, LinkSyncFragment.class);
        assertNotNull(link);
        assertEquals(2, a.getSupportFragmentManager().getBackStackEntryCount());
        link.webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        link.webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        assertNotNull(shown(a, SyncSettingsFragment.class));
    }
}
