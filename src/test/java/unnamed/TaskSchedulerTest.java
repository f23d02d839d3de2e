/*
 * Submits four tasks to the process-wide TaskScheduler and checks their order in its queue. Each
 * task comes from the helper, which records it in mine, so the check can filter the shared queue
 * down to this test's tasks and cleanup can remove just those.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The startup task queue: tasks wait in the order of their type, and ties keep submission order. */
@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {
    private final List<PrioritizedTask> mine = new ArrayList<>();

    private PrioritizedTask task(StartupTaskType type) {
        // The body of run is empty because the test only checks where each task sits in the queue.
        PrioritizedTask task = new PrioritizedTask(type) {
            @Override
            public void run() {
            }
        };
        mine.add(task);
        return task;
    }

    @After
    public void dropMine() {
        // The scheduler is process-wide: leave only the tasks that were there before.
        synchronized (TaskScheduler.getInstance().queue) {
            TaskScheduler.getInstance().queue.removeAll(mine);
        }
    }

    @Test
    public void tasksWaitInTypeOrderAndTiesInSubmissionOrder() {
        PrioritizedTask proxy = task(StartupTaskType.WebViewProxyConfig);
        PrioritizedTask theme1 = task(StartupTaskType.ScheduleLoadingTheme);
        PrioritizedTask fonts = task(StartupTaskType.CreateNativeFonts);
        PrioritizedTask theme2 = task(StartupTaskType.ScheduleLoadingTheme);
        for (PrioritizedTask t : List.of(proxy, theme1, fonts, theme2)) {
            TaskScheduler.getInstance().submit(t);
        }
        // The assertion relies on the queue's iteration order; retainAll keeps the copy's order
        // while dropping tasks from elsewhere.
        List<Object> queued = new ArrayList<>(TaskScheduler.getInstance().queue);
        queued.retainAll(mine);
        // Both ScheduleLoadingTheme tasks come first, theme1 ahead of theme2 as submitted, then
        // CreateNativeFonts, then WebViewProxyConfig, even though proxy was submitted first.
        assertEquals(List.of(theme1, theme2, fonts, proxy), queued);
    }
}
