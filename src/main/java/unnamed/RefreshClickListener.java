/*
 * Click handler that asks its WebPage to refresh; WebPage.refresh ignores the request while a load
 * is in progress.
 */
package unnamed;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

  final WebPage page;

  RefreshClickListener(WebPage pageView) {
    this.page = pageView;
  }

  @Override
  public final void onClick(View view) {
    this.page.refresh();
  }
}
