/*
 * Runs one queued command against a download. It looks up the task by taskId in the service's
 * download map and treats the binder's transaction code as the action. Code 3 pauses and code 4
 * resumes. Codes 5 and 6 both remove, passing false and true. An unknown id or any other code does
 * nothing.
 */
package unnamed;

import com.opera.android.browser.webview.downloads.DownloadService;

final class DownloadActionTask implements Runnable {
    final DownloadServiceBinder outer;
    final int taskId;
    final int action;

    DownloadActionTask(DownloadServiceBinder downloadservicebinder, int taskId, int action) {
        outer = downloadservicebinder;
        this.taskId = taskId;
        this.action = action;
    }

    @Override
    public final void run() {
        DownloadTask task = (DownloadTask) DownloadService.getDownloads(outer.service).get(taskId);
        if (task != null) {
            switch (action) {
                default:
                    break;
                case 6:
                    task.remove(true);
                    break;

                case 5:
                    task.remove(false);
                    break;

                case 4:
                    task.resume(false);
                    break;

                case 3:
                    task.pause(false, -1);
                    break;
            }
        }
    }
}
