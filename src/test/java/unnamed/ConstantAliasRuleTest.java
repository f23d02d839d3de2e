package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.opera.android.AppLauncher;
import com.opera.android.OperaMainActivity;
import com.opera.android.R;
import com.opera.android.actionbar.OmniBar;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        OmniBar omniBar = (OmniBar) main.findViewById(R.id.omni_bar);
        EditText field = (EditText) omniBar.findViewById(R.id.url_field);
        field.requestFocus();
        field.setText("http://www.example.com/page2.html");
        omniBar.onEditorAction(field, EditorInfo.IME_ACTION_GO, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(AppLauncher.waitFor(() -> !tab().isLoading()));
        main.findViewById(R.id.bottom_bar_menu).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.app_menu_find_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.actionBar.shouldStayVisible(tab()));
        main.findViewById(R.id.find_in_page_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.actionBar.shouldStayVisible(tab()));
    }

    /** A tap on a day's group in the history tab opens the group in place. */
    @Test
    public void tappingAHistoryGroupExpandsIt() {
        AppModule.instance.clearHistory();
        AppModule.instance.addHistoryEntry("A", "http://a.example/", null);
        AppModule.instance.addHistoryEntry("B", "http://b.example/", null);
        HistoryTab tab = new HistoryTab();
        tab.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                new FrameLayout(RuntimeEnvironment.getApplication()));
        tab.listView.getOnItemClickListener().onItemClick(tab.listView, null, 1, 0);
        assertTrue(tab.loaded);
        assertEquals(3, tab.listView.getAdapter().getCount());
    }
}
