/*
 * Runnable that makes a WebPage's web view visible, clears keepProgress and hides the progress
 * indicator unless the page's client is still loading.
 */
package unnamed;

import android.view.View;

final class DelayedShow implements Runnable {

  final WebPage page;

  DelayedShow(WebPage pageView) {
    this.page = pageView;
  }

  @Override
  public final void run() {
    if (!page.webClient.loading) {
      page.hideProgress();
    }
    page.keepProgress = false;
    page.webView.setVisibility(View.VISIBLE);
  }
}
