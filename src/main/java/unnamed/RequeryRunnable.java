/*
 * Deferred query_task request for one task, queued on refreshActions while authorization is
 * pending. When run, it sends the query if authorized. Otherwise it queues a fresh copy of itself,
 * so the query waits for the next successful login or refresh.
 */
package unnamed;

final class RequeryRunnable implements Runnable {

    final PcsDownloadManager manager;
    final DownloadTask3 task;

    RequeryRunnable(PcsDownloadManager manager1, DownloadTask3 task1) {
        manager = manager1;
        task = task1;
    }

    @Override
    public final void run() {
        if (!manager.isAuthorized()) {
            manager.refreshActions.add(new RequeryRunnable(manager, task));
        } else {
            String url = (new StringBuilder("https://pcs.baidu.com/rest/2.0/pcs/services/cloud_dl?method=query_task&op_type=1&access_token=")).append(manager.accessToken).append("&task_ids=").append(task.taskId).toString();
            manager.request(url, HttpMethod.GET, new QueryTaskCallback(manager, task));
        }
    }
}
