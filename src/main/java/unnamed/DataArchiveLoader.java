/*
 * Loads a saved archive file as web-archive XML. startLoad starts an ArchiveLoadTask, which calls
 * parsePage in the background to read the whole file as text and then renderPage to hand that text
 * to the WebView with the page URL as base.
 */
package unnamed;

import android.annotation.TargetApi;
import android.webkit.WebView;

@TargetApi(11)
public final class DataArchiveLoader extends WebPageLoader {

    private String archiveData;

    public DataArchiveLoader(WebView webView, PageInfo pageInfo) {
        super(webView, pageInfo);
    }

    @Override
    protected final ReadResult parsePage(String url) {
        ReadResult result;
        try {
            archiveData = FileUtils.readTextFile(url);
            // A null read counts as failure, and running out of memory is reported separately as
            // READ_OOM.
            result = (archiveData != null) ?
                    ReadResult.READ_SUCCESS : ReadResult.READ_FAILED;
        } catch (OutOfMemoryError error) {
            result = ReadResult.READ_OOM;
        }
        return result;
    }

    @Override
    protected final void renderPage() {
        webView.loadDataWithBaseURL(pageInfo.getUrl(), archiveData,
                "application/x-webarchive-xml", "UTF-8", pageInfo.url);
    }

    @Override
    public final boolean startLoad(String url) {
        // A call made while a load is pending is ignored but still returns true; the task clears
        // loadTask when it finishes or is cancelled.
        if (loadTask == null) {
            loadTask = new ArchiveLoadTask(this, url);
            TaskExecutor.execute(loadTask, new Void[0]);
        }
        return true;
    }
}
