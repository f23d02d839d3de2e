/*
 * Runnable that resends an add-task request, either for an existing active task or for a new one.
 * A non-negative id looks the task up in activeTasks and does nothing if it is gone. A negative id
 * creates an in-progress DownloadTask3, registers it and keeps its id.
 */
package unnamed;

import java.util.Iterator;

public final class AddTaskRetry implements Runnable {

    final PcsDownloadManager manager;
    private long taskId;
    private final String sourceUrl;
    private final String savePath;
    private final String fileName;
    private final long fileSize;
    private final TaskCallback callback;

    public AddTaskRetry(PcsDownloadManager manager1, long l, String s, String s1, String s2, long l1, TaskCallback taskCallback) {
        manager = manager1;
        taskId = l;
        sourceUrl =  s;
        savePath = s1;
        fileName = s2;
        fileSize =  l1;
        callback =  taskCallback;
    }

    @Override
    public final void run() {
        DownloadTask3 task;
        // The loop ends with task set to null when no active task has this id.
        if(taskId >= 0L) {
            Iterator iterator = manager.activeTasks.iterator();
            do {
                if(!iterator.hasNext()) {
                    task = null;
                    break;
                }

                task = (DownloadTask3) iterator.next();
            } while(task.getId() != taskId);
        } else {
            task = new DownloadTask3(sourceUrl, savePath, fileSize, TaskState.IN_PROGRESS);
            manager.addActiveTask(task);
            // Storing the id means a later run of this same object finds the task again instead of
            // creating a duplicate.
            taskId = task.getId();
        }
        if(task != null) {
            manager.addTask(task, callback);
        }
    }
}
