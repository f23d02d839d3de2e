/*
 * Start-page item that shows a web page in an embedded WebView with a progress bar and a retry
 * button. createView inflates the layout and attaches a PageClient, bindView starts loading the
 * decorated URL, and unbind drops the web view and the progress bar. Load state is shared with the
 * client: refreshing lives here, while loading, pageFinished and errored live in PageClient, and
 * refresh resets them together before it reloads. keepProgress and DelayedShow keep the progress
 * indicator visible until the delayed task runs.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.opera.android.custom_views.ObservableScrollView;
import com.opera.base.ThreadUtils;

public final class WebPage implements StartPageItem {

  protected WebView webView;
  protected PageClient webClient;
  protected ProgressBar progressBar;
  protected View contentView;
  protected View errorView;
  protected ImageButton refreshButton;
  protected boolean refreshing;
  protected String title;
  protected String url;
  protected boolean keepProgress;
  protected boolean refreshScheduled;

  /**
   * Shows either the retry button or the content, never both at once.
   */
  void setRetryVisible(boolean visible) {
    refreshButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    contentView.setVisibility(visible ? View.GONE : View.VISIBLE);
  }

  /**
   * A reload repeats the web view's current page, while a first load builds the address from url
   * through PortalUrlDecorator.
   */
  private void loadPage(boolean isReload) {
    if (this.progressBar != null) {
      this.progressBar.setVisibility(View.VISIBLE);
    }
    if (isReload) {
      webView.reload();
    } else {
      String str = PortalUrlDecorator.decorate(url);
      webView.loadUrl(str);
    }
  }

  @Override
  public final void bindView(View view) {
    loadPage(false);
  }

  @Override
  public final View createView(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.speed_dial_webpage, parent, false);
    errorView = view.findViewById(R.id.error);
    progressBar = (ProgressBar) view.findViewById(R.id.progress);
    webView = (WebView) view.findViewById(R.id.webview);
    contentView = view.findViewById(R.id.content);
    refreshButton = (ImageButton) view.findViewById(R.id.refresh);
    refreshButton.setOnClickListener(new RefreshClickListener(this));

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAllowFileAccess(true);
    WebSettingsHelper.applyCacheSettings(webView);

    webClient = new PageClient(this);
    webView.setWebViewClient(webClient);

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      webView.clearSslPreferences();
    }
    return view;
  }

  protected final void hideProgress() {
    // Both are null-checked because unbind clears progressBar.
    if (errorView != null) {
      errorView.setVisibility(View.GONE);
    }
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public final String getTitle(Context context) {
    return title;
  }

  @Override
  public final void onPause() {
    if (webView != null) {
      WebSettingsHelper.onResumeView(webView);
    }
  }

  @Override
  public final void onResume() {
    if (webView != null) {
      WebSettingsHelper.onPauseView(webView);
    }
  }

  public final void refresh() {
    // Refreshes only after a finished load with none in progress, so taps during a reload do
    // nothing. The client flags are cleared before reloading, because a pageFinished still set
    // without an error would make onPageStarted treat the reload as a link and stop it.
    if (!refreshing && !webClient.loading && webClient.pageFinished) {
      refreshing = true;
      setRetryVisible(false);
      EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.DISCOVER_REFRESH.reportName);
      EventBus.post(new RefreshEvent2());
      webClient.loading = false;
      webClient.pageFinished = false;
      webClient.errored = false;
      loadPage(true);
    }
  }

  public final void scheduleDelayedRefresh() {
    // Only the first call schedules DelayedShow, 500 ms later; this class never clears
    // refreshScheduled, so later calls are ignored.
    if (!refreshScheduled) {
      refreshScheduled = true;
      ThreadUtils.postDelayed(new DelayedShow(this), 500L);
    }
  }

  @Override
  public final void setPosition(int position) {

  }

  @Override
  public final void setScrollOffset(int offset) {

  }

  @Override
  public final void setScrollRange(int min, int max) {

  }

  @Override
  public final void unbind() {
    webView = null;
    progressBar = null;
  }

  @Override
  public final int getItemType() {
    return 2;
  }

  @Override
  public final ObservableScrollView getScrollView() {
    return null;
  }
}
