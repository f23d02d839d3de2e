/*
 * One polling pass over activeTasks. For each task it sends a query_task request, or queues a
 * RequeryRunnable on refreshActions when not authorized. It keeps polling set while it reschedules
 * itself every second, and clears the flag once activeTasks is empty, which lets AddTaskCallback
 * start a new loop.
 */
package unnamed;

import java.util.Iterator;

final class PollTasksRunnable implements Runnable {

    final PcsDownloadManager manager;

    private PollTasksRunnable(PcsDownloadManager manager1) {
        manager = manager1;
    }


    PollTasksRunnable(PcsDownloadManager manager1, byte byte0) {
        this(manager1);
    }

    @Override
    public final void run() {
        manager.polling = true;
        for (Iterator iterator = manager.activeTasks.iterator(); iterator.hasNext(); ) {
            DownloadTask3 task = (DownloadTask3) iterator.next();
            // isAuthorized is called for each task. The first call may start a login or refresh,
            // and while authPending holds, every later task in this pass is queued as well.
            if (!manager.isAuthorized()) {
                manager.refreshActions.add(new RequeryRunnable(manager, task));
            } else {
                String url = (new StringBuilder("https://pcs.baidu.com/rest/2.0/pcs/services/cloud_dl?method=query_task&op_type=1&access_token=")).append(manager.accessToken).append("&task_ids=").append(task.taskId).toString();
                manager.request(url, HttpMethod.GET, new QueryTaskCallback(manager, task));
            }
        }

        // Checked after the requests are sent. Replies that remove tasks arrive later and are seen
        // by the next pass.
        if(!manager.activeTasks.isEmpty()) {
            manager.mainHandler.postDelayed(new PollTasksRunnable(manager, (byte) 0), 1000L);
        } else {
            manager.polling = false;
        }
    }

}
