package unnamed;

import android.os.AsyncTask;

/**
 * Starts AsyncTasks on the shared thread pool, so that several may run at once.
 */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    /** Runs the task on AsyncTask's thread pool with the given parameters. */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
