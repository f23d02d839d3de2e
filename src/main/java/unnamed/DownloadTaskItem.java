/*
 * Concrete holder that addActiveTask posts on the event bus for a newly active task.
 */
package unnamed;

public class DownloadTaskItem extends DownloadTaskHolder {

    public DownloadTaskItem(DownloadTask3 downloadtask) {
        super(downloadtask);
    }
}
