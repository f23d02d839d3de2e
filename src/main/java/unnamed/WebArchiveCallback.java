package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.io.File;

/**
 * Saves the page with the WebView's own web archive writer (API 11 and later) and, once the file
 * is written, posts it to the saved pages as PageSaver does.
 */
public final class WebArchiveCallback extends ArchiveSaver implements ValueCallback<String> {
    private String pendingId;

    public WebArchiveCallback(WebView webView) {
        super(webView);
    }

    @Override
    public final boolean prepareArchive(String title, String url) {
        if (!super.prepareArchive(title, url)) {
            return false;
        }
        pendingId = archiveId;
        webView.saveWebArchive(archivePath, false, this);
        return true;
    }

    /** Called with the written file's path, or null when the WebView could not save the page. */
    @Override
    public final void onReceiveValue(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        EventBus.post(new ArchiveSaveTask(webView, pendingId, file.lastModified(), path, file.length()));
    }
}
