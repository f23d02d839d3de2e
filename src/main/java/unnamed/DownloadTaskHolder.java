/*
 * Abstract base that wraps one DownloadTask3 in a final field.
 */
package unnamed;

public abstract class DownloadTaskHolder {

    public final DownloadTask3 task;

    public DownloadTaskHolder(DownloadTask3 downloadtask) {
        task = downloadtask;
    }
}
