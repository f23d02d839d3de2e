/*
 * Applies one query_task reply to its DownloadTask3 and ignores replies for tasks already removed
 * from activeTasks. A token error queues a RequeryRunnable and refreshes the token. Otherwise the
 * entry under task_info, keyed by the remote task id, is read when its result is 0, and its status
 * decides between progress and a final state. Final states remove the task from activeTasks and
 * release waitingTasks.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class QueryTaskCallback  extends HttpCallbackBase {

    final PcsDownloadManager manager;
    final DownloadTask3 task;

    QueryTaskCallback(PcsDownloadManager manager1, DownloadTask3 task1) {
        super(null);
        manager = manager1;
        task = task1;
    }

    @Override
    public final void onSuccess(byte[] abyte0, int i, int j) {
        JSONObject jsonobject;
        JSONObject jsonobject2;
        // A JSONException from a missing field or bad body ends processing silently. The task
        // stays active and is queried again on the next poll.
        try {
            if(manager.activeTasks.contains(task)) {
                String text = new String(abyte0, i, j);
                JSONObject obj = new JSONObject(text);
                // These are the same token-error codes that AddTaskCallback handles.
                if(obj.optInt("error_code", -1) == 111 || obj.optInt("error_code", -1) == 110) {
                    manager.refreshActions.add(new RequeryRunnable(manager, task));
                    manager.refreshPending = true;
                    manager.refreshToken();
                } else {
                    jsonobject2 = obj.getJSONObject("task_info");
                    jsonobject = jsonobject2.getJSONObject(String.valueOf(task.taskId));
                    if(jsonobject.getInt("result") == 0) {
                        // Status 0 completes the task, 1 updates progress, 2 to 5 fail it, 6
                        // aborts it and 7 only drops it. Other values leave it active for the next
                        // poll.
                        switch (jsonobject.getInt("status")) {
                            case 0:
                                task.totalSize = jsonobject.getLong("file_size");
                                task.setTaskState(TaskState.COMPLETED);
                                manager.activeTasks.remove(task);
                                manager.completedTasks.add(task);
                                PcsDownloadManager.runAll(manager.waitingTasks);
                                break;
                            case 1:
                                long l1 = jsonobject.getLong("file_size");
                                long l2 = jsonobject.getLong("finished_size");
                                // Progress is set only when the total is positive and the finished
                                // size is non-negative, which also avoids dividing by zero. For
                                // example, 250 of 1000 bytes gives 0.25.
                                if(l1 > 0L && l2 >= 0L) {
                                    task.totalSize = l1;
                                    task.setKnownSize(l2);
                                    task.setProgress((double) l2 / (double) l1);
                                }
                                break;
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                task.setTaskState(TaskState.FAILED);
                                manager.activeTasks.remove(task);
                                manager.failedTasks.add(task);
                                manager.saveFailedTasks();
                                PcsDownloadManager.runAll(manager.waitingTasks);
                                break;
                            case 6:
                                task.setTaskState(TaskState.ABORTED);
                                manager.activeTasks.remove(task);
                                manager.failedTasks.add(task);
                                manager.saveFailedTasks();
                                PcsDownloadManager.runAll(manager.waitingTasks);
                                break;
                            case 7:
                                // The task leaves activeTasks with no state change and goes into
                                // no other list.
                                manager.activeTasks.remove(task);
                                PcsDownloadManager.runAll(manager.waitingTasks);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (JSONException e) {}

    }

}
