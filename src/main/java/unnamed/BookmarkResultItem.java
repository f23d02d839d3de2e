/*
 * Result item for a bookmark: URL, key and title come from its BookmarkData, rank from its own
 * field, and it is not retained, so each query change drops it from the collector.
 */
package unnamed;

public final class BookmarkResultItem extends ResultItem {
  private int rank;
  private BookmarkData data;

  @Override
  public final int getType() {
    return ItemType.BOOKMARK;
  }

  @Override
  public final String getUrl() {
    return data.url;
  }

  @Override
  public final String getKey() {
    return data.key;
  }

  @Override
  public final boolean isRetained() {
    return false;
  }

  @Override
  public final int getRank() {
    return rank;
  }

  @Override
  public final String getDisplayName() {
    return data.title;
  }

  protected BookmarkResultItem() {
    super(false);
  }
}
