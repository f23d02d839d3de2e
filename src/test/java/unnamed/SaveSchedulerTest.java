package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video white list's delayed save: while a save is running the next one waits, none starts. */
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
}
