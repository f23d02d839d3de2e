/*
 * Fans out pager callbacks: each call is forwarded to every listener in the order they were added.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Forwards page change callbacks to all added listeners.
 */
public final class PageChangeDispatcher implements PageChangeListener {
  /**
   * Raw list that must hold only PageChangeListener objects, or the casting loops throw
   * ClassCastException.
   */
  final ArrayList listeners;

  private PageChangeDispatcher() {
    listeners = new ArrayList();
  }

  /**
   * The byte argument is ignored and only reaches the private constructor.
   */
  public PageChangeDispatcher(byte b) {
    this();
  }

  @Override
  public final void onPageScrolled(int i, float v, int i1) {
    final ArrayList scrollListeners = listeners;

    for (PageChangeListener listener : (ArrayList<PageChangeListener>) scrollListeners) {
      listener.onPageScrolled( i, v, i1 );
    }
  }

  /**
   * Duplicates are kept, so a listener added twice gets every callback twice.
   */
  public final void addListener(PageChangeListener altListener) {
    listeners.add(altListener);
  }

  @Override
  public final void onPageSelected(int index) {
    for ( PageChangeListener greaterList : (ArrayList<PageChangeListener>) listeners) {
        greaterList.onPageSelected(index);
    }
  }

  @Override
  public final void onPageScrollStateChanged(int i) {
    for ( PageChangeListener listener : (ArrayList<PageChangeListener>) listeners) {
        listener.onPageScrollStateChanged(i);
    }
  }
}
