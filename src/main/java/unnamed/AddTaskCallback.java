/*
 * Handles the reply to an add-task request that PcsDownloadManager.addTask sends for one local
 * DownloadTask3. A reply with error_code 110 or 111 queues an AddTaskRetry on refreshActions and
 * starts a token refresh. A reply with a task_id stores that id on the task and starts the
 * one-second polling loop, or cancels the remote task if the local one is no longer active.
 * Transport failures are retried after two seconds up to a shared limit, or wait in loginActions
 * until the network returns. All other outcomes mark the task failed and release the retries
 * queued on waitingTasks.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

final class AddTaskCallback extends HttpCallbackBase {

    final PcsDownloadManager manager;
    final long localId;
    final String sourceUrl;
    final String savePath;
    final String fileName;
    final long fileSize;
    final TaskCallback callback2;
    final DownloadTask3 task;

    AddTaskCallback(PcsDownloadManager manager1, TaskCallback taskCallback, long l, String s, String s1, String s2, long l1, TaskCallback taskCallback1, DownloadTask3 task3) {
        super(taskCallback);
        manager = manager1;
        localId = l;
        sourceUrl = s;
        savePath = s1;
        fileName = s2;
        fileSize = l1;
        callback2 =  taskCallback1;
        task = task3;
    }

    /**
     * Matches by local id, not by object identity. A task removed from activeTasks, for example
     * when logout clears the list, counts as inactive, so its late reply is ignored. The loop
     * scans the whole list even after a match.
     */
    private static boolean isActive(PcsDownloadManager manager1, long l) {
        boolean flag;
        flag = false;
        for (Iterator iterator = manager1.activeTasks.iterator(); iterator.hasNext();) {
            DownloadTask3 task3 = (DownloadTask3) iterator.next();
            if(task3.getId() == l) {
                flag = true;
            }
        }

        return flag;
    }

    @Override
    public final void onFailure(int i, String s) {
        // Failures for tasks that are no longer active are dropped with no retry.
        if(isActive(manager, localId)) {
            AddTaskRetry retry = new AddTaskRetry(manager, localId, sourceUrl, savePath, fileName, fileSize, callback2);
            if(!DeviceInfo.isNetworkConnected(DeviceInfo2.getAppContext())) {
                manager.loginActions.add(retry);
            } else if(manager.retryCount < 5) {
                manager.mainHandler.postDelayed(retry, 2000L);
                manager.retryCount++;
            } else {
                markFailed();
            }
        }
    }


    /**
     * Moves the task from activeTasks to failedTasks and saves the failed list. It then runs the
     * waiting retries, because this task no longer holds a place.
     */
    private void markFailed() {
        task.setTaskState(TaskState.FAILED);
        manager.activeTasks.remove(task);
        manager.failedTasks.add(task);
        manager.saveFailedTasks();
        PcsDownloadManager.runAll(manager.waitingTasks);
    }

    @Override
    public final void onSuccess(byte abyte[], int i, int j) {
        // Any HTTP success resets the shared counter, even when the body carries an error.
        manager.retryCount = 0;
        try {
            String text = new String(abyte, i, j);
            JSONObject obj = new JSONObject(text);
            // For these two codes the retry is parked on refreshActions. It runs once
            // RefreshTokenCallback or AuthCallback2 succeeds.
            if(obj.optInt("error_code", -1) == 111 || obj.optInt("error_code", -1) == 110) {
                manager.refreshActions.add(new AddTaskRetry(manager, localId, sourceUrl, savePath, fileName, fileSize, callback2));
                manager.refreshPending = true;
                manager.refreshToken();
            } else {
                long optLong = obj.optLong("task_id", -1L);
                if(optLong == -1L) {
                    if(isActive(manager, localId)) {
                        int errorCode = obj.getInt("error_code");
                        obj.getString("error_msg");
                        // For 36013 the task stays active and the request is deferred. runAll
                        // drains waitingTasks when another task completes, fails or gets a remote
                        // id.
                        if(errorCode == 36013) {
                            manager.waitingTasks.add(new AddTaskRetry(manager, localId, sourceUrl, savePath, fileName, fileSize, callback2));
                        } else {
                            task.setTaskState(TaskState.FAILED);
                            manager.activeTasks.remove(task);
                            manager.failedTasks.add(task);
                            manager.saveFailedTasks();
                            PcsDownloadManager.runAll(manager.waitingTasks);
                        }
                    }
                } else {
                    // The task was dropped locally while the request was in flight. A
                    // fire-and-forget cancel request removes the remote task, and its reply goes
                    // to a base callback that ignores it.
                    if(!isActive(manager, localId)) {
                        String s = (new StringBuilder("https://pcs.baidu.com/rest/2.0/pcs/services/cloud_dl?method=cancel_task&access_token=")).append(manager.accessToken).append("&task_id=").append(optLong).toString();
                        manager.request(s, HttpMethod.GET, new HttpCallbackBase(null));
                    } else {
                        task.taskId = optLong;
                        // PollTasksRunnable keeps polling set while it reschedules itself, so at
                        // most one loop is started from here. The first poll runs after 1000 ms.
                        if (!manager.polling) {
                            manager.mainHandler.postDelayed(new PollTasksRunnable(manager, (byte) 0), 1000L);
                        }
                    }
                    PcsDownloadManager.runAll(manager.waitingTasks);
                }
            }
        } catch (JSONException e) {
            // Reached when the body is not valid JSON, or when there is no task_id and no
            // error_code, since getInt throws. Either case fails the task if it is still active.
            if(isActive(manager, localId)) {
                markFailed();
            }
        }
    }
}
