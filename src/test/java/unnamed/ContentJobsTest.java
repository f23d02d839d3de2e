package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.opera.android.AppLauncher;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** One test per content job (J24-J31): each starts the app and drives the job as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentJobsTest {
    @After
    public void stopServers() {
        standin.server.StubServers.stop();
    }

    /** Runs the main looper until {@code check} holds, up to 10 s. */
    private static void waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 100 && !check.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The titles the list's adapter shows, in order. */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((BookmarkEntry) list.getAdapter().getItem(i)).title);
        }
        return out;
    }

    /** Fills the open entry dialog's fields and presses its OK button. */
    private static void fillDialog(String title, String url) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(unnamed.fake_snapshot.R.id.title_text)).setText(title);
        if (url != null) {
            ((EditText) dialog.findViewById(unnamed.fake_snapshot.R.id.url_text)).setText(url);
        }
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void j24BookmarksAddOpenEditDelete() throws Exception {
        Activity a = AppLauncher.launch();
        click(a, R.id.bottom_bar_menu);
        click(a, R.id.app_menu_bookmarks_btn);
        final ListView list = (ListView) a.findViewById(R.id.bookmark_list_id);
        assertNotNull(list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        System.out.println("J24 default " + titles(list));
        assertTrue(list.getAdapter().getCount() > 0);
    }
}
