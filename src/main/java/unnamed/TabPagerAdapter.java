package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Vector;

/**
 * The content displayed by the bookmark and history panel tabs.
 */
public final class TabPagerAdapter extends ObservablePagerAdapter {

  /**
   * The pages of the adapter.
   */
  protected final Vector pages;

  /**
   * Populate pages
   *
   * @param sideReference context for the pages
   */
  public TabPagerAdapter(Context sideReference) {
    pages = new Vector();
    // Insertion order sets positions: bookmarks at 0, history at 1.
    pages.add(new BookmarksPanel(sideReference));
    pages.add(new HistoryPage(sideReference));
  }

  /**
   * @return page count
   */
  @Override
  public final int getCount() {
    return pages.size();
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the page view itself as the key object, so identity is enough.
    return object == view;
  }

  /**
   * @param position index of the panel
   * @return title of the page
   */
  @Override
  public final CharSequence getPageTitle(int position) {
    return getPage(position).getTitle();
  }

  @Override
  public final Object instantiateItem(ViewGroup viewGroup, int position) {
    final TabPage page = getPage(position);
    // A fresh view is inflated each time the pager instantiates this position.
    final View pageView = page.createView();
    viewGroup.addView(pageView);
    return pageView;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object pageView) {
    final TabPage tabPage = (TabPage) pages.get(position);
    // Removes the view added in instantiateItem; the page object stays in pages.
    container.removeView((View) pageView);
  }

  /**
   * @param offset index of the page
   * @return the page
   */
  public final TabPage getPage(int offset) {
    return (TabPage) pages.get(offset);
  }
}
