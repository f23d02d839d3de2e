package unnamed;

import android.webkit.WebView;

/**
 * Bus event posted when a page has been saved to an archive file: the saved page's id, when and
 * where the file was written, and its size. SavedPageManager2 records the saved page from it.
 */
public final class ArchiveSaveTask {
    public final WebView webView;
    public final String snapshotUuid;
    public final long createdTime;
    public final String filePath;
    public final long fileSize;

    public ArchiveSaveTask(WebView webView, String snapshotUuid, long createdTime, String filePath, long fileSize) {
        this.webView = webView;
        this.snapshotUuid = snapshotUuid;
        this.createdTime = createdTime;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }
}
