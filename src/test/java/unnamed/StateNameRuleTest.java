package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.opera.android.OperaMainActivity;
import com.opera.android.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Rules that hang on one state being named differently by the code that sets and tests it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StateNameRuleTest {

    @After
    public void close() throws Exception {
        BrowsingExtrasJobsTest.closeApp();
    }

    /** Opening the start page's search box puts its bar in editing: the action button shows. */
    @Test
    public void openedSearchBarIsEditing() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(null);
        ((OperaMainActivity) a).searchView.findViewById(R.id.search_current_text).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_bar_action_container).getVisibility());
        assertTrue(a.findViewById(R.id.search_input).hasFocus());
    }

    /** Settings opened from the weather search go to the section that holds its setting. */
    @Test
    public void settingsFromWeatherSearchShowBrowserSection() throws Exception {
        Intent intent = new Intent("com.opera.android.action.SHOW_SETTINGS").putExtra("fromWeatherSearch", true);
        Activity a = BrowsingExtrasJobsTest.launch(intent);
        ShadowLooper.idleMainLooper();
        ListView list = a.findViewById(R.id.list_view);
        // the rows: personalization, browser, about
        assertEquals(1, list.getSelectedItemPosition());
    }
}
