/*
 * Pager adapter for the download confirmation screen. It holds the suggested file name, the
 * expected size, an anchor view and the confirm listener that its pages read, and it fills the
 * pager with a single LocationPage. Each pager slot asks its page for a fresh view, adds that view
 * to the container and uses the same view as the item key, which isViewFromObject checks by
 * identity.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class DownloadPagerAdapter extends ObservablePagerAdapter {

  private final Fragment fragment;
  final long size;
  final String defaultName;
  final View view;
  public final ArrayList pages = new ArrayList();
  final ConfirmListener listener;

  public DownloadPagerAdapter(Fragment confirmFragment, View view, String filename, long size,
                              ConfirmListener listener) {
    this.fragment = confirmFragment;
    this.view = view;
    // A null file name becomes empty, so pages can call string methods on it without a null check.
    this.defaultName = filename == null ? "" : filename;
    this.size = size;
    this.listener = listener;

    pages.add(new LocationPage(this));
  }

  static void closeConfirmFragment() {
    // Closing is requested through the event bus by the fragment tag, not through the fragment
    // field.
    EventBus.post(new CloseFragmentEvent("download_confirm_fragment"));
  }

  public final DownloadPage getPage(int position) {
    return (DownloadPage) pages.get(position);
  }

  @Override
  public final int getCount() {
    return pages.size();
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    return getPage(position).getTitle();
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    View page = getPage(position).createView();
    container.addView(page);
    return page;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    return object == view;
  }
}
