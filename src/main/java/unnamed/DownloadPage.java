/*
 * Abstract page of the download confirmation pager: each page builds its pager view, supplies a
 * title and frees its resources in release.
 */
package unnamed;

import android.view.View;

public abstract class DownloadPage implements View.OnClickListener {

  final DownloadPagerAdapter adapter;

  public DownloadPage(DownloadPagerAdapter pagerAdapter) {
    this.adapter = pagerAdapter;
  }

  abstract View createView();

  public abstract View getView();

  abstract String getTitle();

  public abstract void release();
}
