/*
 * Base for showing a locally archived page in a WebView. startLoad creates one ArchiveLoadTask and
 * an ArchiveReader bound to it, then runs the task through TaskExecutor. parsePage reads the
 * archive through that reader, and renderPage loads its content as UTF-8 HTML with the page's base
 * URL and the reader's resource URL as history URL. onLoadFinished drops the reader, so parsePage
 * and renderPage must run before it.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class WebPageLoader {

    protected final PageInfo pageInfo;
    protected final WebView webView;

    protected ArchiveReader loader = null;
    protected ArchiveLoadTask loadTask = null;

    protected WebPageLoader(WebView webView, PageInfo pageInfo) {
        this.webView = webView;
        this.pageInfo = pageInfo;
    }

    protected ReadResult parsePage(String localPageUrl) {
        return loader.readArchive(localPageUrl);
    }

    protected void renderPage() {
        webView.loadDataWithBaseURL(
                pageInfo.getBaseUrl(),
                loader.getContent(),
                "text/html",
                "UTF-8",
                loader.resource.getUrl()
        );
    }

    public void onLoadFinished(WebView view, String url) {
        loader = null;
    }

    public final void cancelLoad() {
        if (loadTask != null) {
            // Passes false, so a running load is not interrupted.
            loadTask.cancel(false);
        }
    }

    public boolean startLoad(final String localPageUrl) {
        // loadTask is never cleared, so only the first call starts a load; later calls do nothing
        // yet still return true.
        if (loadTask == null) {
            WebSettings settings = webView.getSettings();
            settings.setDefaultTextEncodingName("UTF-8");
            loadTask =  new ArchiveLoadTask(this, localPageUrl);
            loader = ArchiveReader.create(webView.getContext(), loadTask);
            TaskExecutor.execute(loadTask, new Void[0]);
        }
        return true;
    }

    public final WebView getWebView() {
        return webView;
    }

}
