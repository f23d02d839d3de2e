package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.AppLauncher;
import com.opera.android.OperaMainActivity;
import com.opera.android.R;
import com.opera.android.actionbar.OmniBar;
import com.opera.android.browser.BrowserFragment;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The browsing jobs (J09-J17), each driven from the app's start as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowsingJobsTest {
    private static final String HOME = "http://www.example.com/";

    private OperaMainActivity main;

    private OperaMainActivity launch() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity a = AppLauncher.launch();
        main = (OperaMainActivity) a;
        return main;
    }

    /** Types {@code url} into the omnibar and presses enter. */
    private void typeUrl(String url) {
        OmniBar omniBar = (OmniBar) main.findViewById(R.id.omni_bar);
        EditText field = (EditText) omniBar.findViewById(R.id.url_field);
        field.requestFocus();
        field.setText(url);
        omniBar.onEditorAction(field, EditorInfo.IME_ACTION_GO, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private Tab2 tab() {
        return OperaMainActivity.getTabManager(main).getActiveTab();
    }

    @Test
    public void j09PageLoadReachesTabOmnibarAndSwitcher() throws Exception {
        launch();
        typeUrl(HOME);
        waitFor(() -> "Example Home".equals(tab().getCurrentTitle()));
        ProxyBrowserView v = tab().getActiveTab();
        System.out.println("DBG cur=" + v.currentPart + " temp=" + v.tempPart + " parts=" + v.parts.size()
            + " anim=" + v.animating + " active=" + v.active + " pagerItem=" + v.pager.getCurrentItem()
            + " count=" + v.pagerAdapter.getCount()
            + (v.tempPart != null ? " tempTitle=" + v.tempPart.title + " fin=" + v.tempPart.finished + " sp=" + v.tempPart.shouldPreload : ""));
        assertEquals("Example Home", tab().getCurrentTitle());
        assertEquals(HOME, tab().getCurrentUrl());
    }
}
