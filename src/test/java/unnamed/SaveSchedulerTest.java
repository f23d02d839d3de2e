package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.opera.android.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The video white list's delayed save: while a save is running the next one waits, none starts;
 * a save lets go of its file.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveSchedulerTest {
    @Test
    public void saveWaitsWhileAnotherIsRunning() {
        VideoWhiteList list = new VideoWhiteList();
        WhiteListSaveTask running = new WhiteListSaveTask(list, (byte) 0);
        list.saveTask = running;
        list.saveRunnable.run();
        assertSame(running, list.saveTask);
    }

    @Test
    public void saveLetsGoOfItsFile() throws Exception {
        AppLauncher.launch();
        try {
            WhiteListSaveTask save = new WhiteListSaveTask(new VideoWhiteList(), (byte) 0);
            int before = FileUtilsTest.openFiles();
            for (int i = 0; i < 100; i++) {
                save.doInBackground(new VideoDownloadItem[0]);
            }
            assertTrue(FileUtilsTest.openFiles() - before < 50);
        } finally {
            AppLauncher.close();
        }
    }
}
