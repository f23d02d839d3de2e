/*
 * Base for page savers. prepareArchive assigns a fresh uppercase UUID as the archive id and
 * resolves the target file path from the title, the URL and the archive suffix, for a subclass to
 * write to.
 */
package unnamed;

import android.webkit.WebView;

import java.util.Locale;
import java.util.UUID;

public abstract class ArchiveSaver {

    final WebView webView;

    protected String archivePath;

    protected String archiveId;

    protected ArchiveSaver(WebView webView) {
        this.webView = webView;
    }

    /**
     * Always returns true here; subclasses call it first and continue only on success.
     */
    public boolean prepareArchive(String title, String url) {
        archiveId = UUID.randomUUID().toString().toUpperCase(Locale.US);

        archivePath = SavedPageManager2.getInstance()
                .getPageFile(title, url, ArchiveUtils.ARCHIVE_SUFFIX)
                .getAbsolutePath();

        return true;
    }
}
