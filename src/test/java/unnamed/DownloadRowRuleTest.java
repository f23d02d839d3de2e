package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.opera.android.OperaMainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** How a row of the downloads list treats a download that failed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRowRuleTest {
    @After
    public void forgetActivity() {
        DeviceInfo2.setMainActivity(null);
    }

    /**
     * A failed download is shown as ended (no action button) and a tap retries it: the row's
     * pause() is the command that resumes a webview download.
     */
    @Test
    public void failedDownloadRowIsShownEndedAndTapRetries() {
        DeviceInfo2.setMainActivity(Robolectric.buildActivity(OperaMainActivity.class).get());
        DownloadStateTest.Item failed = new DownloadStateTest.Item("a.bin", DownloadState.FAILED);
        DownloadItemView2 row = new DownloadItemView2(RuntimeEnvironment.getApplication());
        row.bind(failed, false);
        assertEquals(View.GONE, row.actionButton.getVisibility());
        row.onClick(row);
        assertEquals(Arrays.asList("pause"), failed.commands);
    }
}
