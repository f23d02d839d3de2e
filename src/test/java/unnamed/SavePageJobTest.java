package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.opera.android.AppLauncher;
import com.opera.android.OperaMainActivity;
import com.opera.android.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

    private Activity a;

    /** Closes the activity as the system does when the app goes away, and stops the servers. */
    @After
    public void close() {
        if (a != null) {
            new android.app.Instrumentation().callActivityOnDestroy(a);
        }
        ShadowLooper.idleMainLooper();
        standin.server.StubServers.stop();
    }

    /** Types a URL into the omnibar and presses enter, as the user opens a page. */
    private void typeUrl(String url) {
        EditText field = a.findViewById(R.id.url_field);
        field.requestFocus();
        field.setText(url);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper (its clock too) for up to ten seconds until the condition holds. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return condition.getAsBoolean();
    }

    private static Tab2 tab(Activity a) {
        return OperaMainActivity.getTabManager((OperaMainActivity) a).getActiveTab();
    }

    @Test
    public void j17SavePageAndOpenItLater() throws Exception {
        a = AppLauncher.launch();
        typeUrl("http://www.example.com/");
        assertTrue(waitFor(() -> "Example Home".equals(tab(a).getCurrentTitle())));
        assertTrue(waitFor(() -> SavedPageManager.getInstance().loaded));
        List<?> pages = SavedPageManager2.getInstance().rootFolder.getChildren();
        int before = pages.size();

        // The saved-pages panel for the shown tab (as its speed-dial entry opens it); its add button saves.
        EventBus.post(new FragmentBase(SavedPagesFragment.newInstance(tab(a))));
        ShadowLooper.idleMainLooper();
        SavedPagesFragment panel = SavedPageManager2.getInstance().view;
        panel.listView.findViewById(R.id.saved_page_add).performClick();
        boolean ok = waitFor(() -> pages.size() == before + 1);
        System.out.println("DBG added=" + panel.isAdded() + " hidden=" + panel.isHidden() + " removing=" + panel.isRemoving() + " tab=" + tab(a) + " title=" + tab(a).getCurrentTitle());
        System.out.println("DBG toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " toasts=" + org.robolectric.shadows.ShadowToast.shownToastCount()
            + " folder=" + SavedPageManager2.getSavedPageFolder() + " files=" + java.util.Arrays.toString(new File(SavedPageManager2.getSavedPageFolder()).list()) + " pages=" + pages);
        assertTrue(ok);
        PageInfo page = (PageInfo) pages.get(pages.size() - 1);
        assertTrue(new File(page.getFileName()).length() > 0);

        // Later, from another page: a tap on the saved page's row opens it again.
        typeUrl("http://www.example.com/page2.html");
        assertTrue(waitFor(() -> "Second Page".equals(tab(a).getCurrentTitle())));
        ListView list = (ListView) panel.listView.findViewById(R.id.list_view);
        int row = list.getHeaderViewsCount() + pages.indexOf(page);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(waitFor(() -> "Example Home".equals(tab(a).getCurrentTitle())));
    }
}
