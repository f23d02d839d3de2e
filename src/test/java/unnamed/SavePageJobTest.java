package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.opera.android.OperaMainActivity;
import com.opera.android.R;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J17: save a page for offline reading and open the saved page later. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SavePageJobTest {

    @After
    public void close() {
        BrowsingExtrasJobsTest.closeApp();
    }

    private static Tab2 tab(Activity a) {
        return OperaMainActivity.getTabManager((OperaMainActivity) a).getActiveTab();
    }

    @Test
    public void j17SavePageAndOpenItLater() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(null);
        BrowsingExtrasJobsTest.typeUrl(a, "http://www.example.com/");
        assertTrue(BrowsingExtrasJobsTest.waitFor(() -> "Example Home".equals(tab(a).getCurrentTitle())));
        assertTrue(BrowsingExtrasJobsTest.waitFor(() -> SavedPageManager.getInstance().loaded));
        List<?> pages = SavedPageManager2.getInstance().rootFolder.getChildren();
        int before = pages.size();

        // The saved-pages panel for the shown tab (as its speed-dial entry opens it); its add button saves.
        EventBus.post(new FragmentBase(SavedPagesFragment.newInstance(tab(a))));
        ShadowLooper.idleMainLooper();
        SavedPagesFragment panel = SavedPageManager2.getInstance().view;
        panel.listView.findViewById(R.id.saved_page_add).performClick();
        assertTrue(BrowsingExtrasJobsTest.waitFor(() -> pages.size() == before + 1));
        PageInfo page = (PageInfo) pages.get(pages.size() - 1);
        assertTrue(new File(page.getFileName()).length() > 0);

        // Later, from another page: a tap on the saved page's row opens it again.
        BrowsingExtrasJobsTest.typeUrl(a, "http://www.example.com/page2.html");
        assertTrue(BrowsingExtrasJobsTest.waitFor(() -> "Second Page".equals(tab(a).getCurrentTitle())));
        ListView list = (ListView) panel.listView.findViewById(R.id.list_view);
        int row = list.getHeaderViewsCount() + pages.indexOf(page);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(BrowsingExtrasJobsTest.waitFor(() -> "Example Home".equals(tab(a).getCurrentTitle())));
    }
}
