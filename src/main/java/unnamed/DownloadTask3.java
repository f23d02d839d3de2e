/*
 * Download item for a file that the remote cloud-download service fetches. It holds the source
 * URL, the remote save path, the remote task id (-1 until add_task answers) and a state whose
 * changes are posted on the event bus. Ordering, equality and the hash all depend only on
 * lastModified, the creation time in milliseconds. open streams the file through a local proxy
 * thread held by PcsDownloadManager.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class DownloadTask3 extends DownloadItem {

    String savePath;
    final String sourceUrl;
    /**
     * AddTaskCallback sets this from the add_task reply. PollTasksRunnable and RequeryRunnable
     * send it in query_task.
     */
    long taskId;
    private String fileName;
    private int taskState;

    public DownloadTask3(String sourceUrl, String savePath, long contentLength, int state) {
        taskId = -1L;
        this.sourceUrl = sourceUrl;
        this.savePath = savePath;
        totalSize = contentLength;
        this.fileName = FileUtils.getFileName(this.savePath);
        this.taskState = state;
        // Set to -1 and then replaced at once, so lastModified is always the construction time.
        lastModified = -1L;
        if (lastModified == -1L)
            lastModified = System.currentTimeMillis();
    }

    @Override
    public final int compareItems(DownloadItem downloaditem) {
        // Two tasks created in the same millisecond compare as 0 and are therefore equal under
        // equals.
        return IoUtils.compareLong(lastModified, downloaditem.lastModified);
    }

    @Override
    public final String getKind() {
        return sourceUrl;
    }

    @Override
    public final String getMimeType() {
        return null;
    }

    @Override
    public final String getName() {
        return fileName;
    }

    @Override
    public final void setKnownSize(long l) {
        knownSize = l;
    }

    @Override
    public final void start() {
        assert false;
    }

    @Override
    public final void pause() {
        PcsDownloadManager.getInstance().startTask(this);
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final long getBytes() {
        return knownSize;
    }

    /**
     * Only a real change posts an IndexedItemCallback, so setting FAILED again produces no second
     * event.
     */
    public final void setTaskState(int state) {
        if (taskState != state) {
            taskState = state;
            EventBus.post(new IndexedItemCallback(this, state));
        }
    }

    @Override
    public final void open() {
        Intent intent = new Intent("android.intent.action.VIEW");
        MimeTypeMap mimetypemap = MimeTypeMap.getSingleton();
        String s = FileUtils.getExtensionWithoutDot(savePath);
        String s1 = mimetypemap.getMimeTypeFromExtension(s);
        // Falls back to a guess from the file name when the extension map has no type. The type
        // can still be null.
        if (TextUtils.isEmpty(s1))
            s1 = java.net.URLConnection.guessContentTypeFromName(savePath);
        PcsDownloadManager pcsdownloadmanager = PcsDownloadManager.getInstance();
        String s2 = savePath;
        boolean flag = false;
        // Starts a new proxy thread only when none is alive, so repeated opens share one thread.
        if (pcsdownloadmanager.workerThread != null && pcsdownloadmanager.workerThread.isAlive())
            flag = true;
        if (!flag) {
            pcsdownloadmanager.workerThread = new ProxyServerThread();
            pcsdownloadmanager.workerThread.start();
        }
        // The stream URL points at a loopback address and fixed port. It carries the current
        // access token and the URL-encoded save path.
        intent.setDataAndType(Uri.parse((new StringBuilder("http://127.0.0.1:56789/rest/2.0/pcs/stream?method=download&access_token=")).append(pcsdownloadmanager.accessToken).append("&path=").append(UrlUtils.urlEncode(s2)).toString()), s1);
        try {
            DeviceInfo2.getMainActivity().startActivity(intent);
        } catch (ActivityNotFoundException activitynotfoundexception) {
            // When no app can handle the intent, the failure is reported as a DownloadEvent for
            // this item.
            EventBus.post(new DownloadEvent(this));
        }
    }

    @Override
    public int compareTo(Object obj) {
        return compareItems((DownloadItem) obj);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj != this) {
            return (obj instanceof DownloadTask3 ? compareItems((DownloadTask3) obj) == 0 : false);
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit timestamp into an int. This agrees with equals, since both depend only
        // on lastModified.
        return (int) (lastModified ^ lastModified >>> 32);
    }
}
