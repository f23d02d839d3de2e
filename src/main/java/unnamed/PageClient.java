/*
 * WebViewClient for a WebPage that tracks load state in three flags, which WebPage and DelayedShow
 * read. Once a page has finished without error, each later navigation is posted as a
 * NavigationRequest event and stopped in the web view. A load error replaces the content with an
 * empty document at the decorated URL, clears the history and shows the retry button.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageClient extends WebViewClient {

  final WebPage page;
  boolean pageFinished = false;
  boolean loading = false;
  boolean errored = false;

  PageClient(WebPage pageView) {
    this.page = pageView;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    page.refreshing = false;
    pageFinished = true;
    loading = false;
    // While keepProgress is set, the indicator stays up until DelayedShow runs.
    if (!page.keepProgress) {
      page.hideProgress();
    }
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    // Page starts go through the same check, so a navigation that is reported only here is still
    // handed off and stopped.
    if (shouldOverrideUrlLoading(view, url)) {
      page.webView.stopLoading();
    } else {
      page.refreshing = false;
      loading = true;
    }
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    errored = true;
    String url = PortalUrlDecorator.decorate(page.url);
    String html = "<title></title>" + "<body></body>";
    page.webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", url);
    page.webView.clearHistory();
    page.setRetryVisible(true);
  }

  @Override
  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // The default handling cancels the load.
    super.onReceivedSslError(view, handler, error);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (pageFinished && !errored) {
      EventBus.post(new NavigationRequest(url, NavigationSource.UiLink));
    }
    return pageFinished && !errored;
  }
}
