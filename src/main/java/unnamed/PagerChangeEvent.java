/*
 * Event carrying a tab index and scroll mode, both passed on to BookmarkHistoryView.updateCount.
 */
package unnamed;

public class PagerChangeEvent {

  /**
   * Tab page ordinal.
   */
  final public int tabIndex;
  final public boolean smoothScroll;

  public PagerChangeEvent(int index, boolean smooth) {
    tabIndex = index;
    smoothScroll = smooth;
  }
}
