package unnamed;

/**
 * Result item for an entry of the recent page stack. It is not kept when the query changes.
 *
 * @see SearchResultsProvider
 */
final class RecentSearchItem extends UrlResultItem {
  /**
   * @param url      of the item in page stack to display
   * @param position index of the item in the stack
   * @see SearchResultsProvider
   */
  public RecentSearchItem(String url, int position) {
    super(url, position);
  }

  @Override
  public final int getType() {
    return ItemType.RECENT_SEARCH;
  }

  /**
   * Stack entries are dropped on every query update and come back only while the query is empty.
   */
  @Override
  public final boolean isRetained() {
    return false;
  }
}
