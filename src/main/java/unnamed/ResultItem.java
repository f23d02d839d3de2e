package unnamed;

/**
 * Item displayed in the result list.
 * <p/>
 * The list items are sorted via Java's Comparable interface. Higher rank comes first.
 */
public abstract class ResultItem implements Comparable {
  private final boolean retained;

  public ResultItem(boolean retained) {
    this.retained = retained;
  }

  /**
   * @return ItemType.* constant.
   */
  public abstract int getType();

  /**
   * @return URI contained in the item.
   */
  public abstract String getUrl();

  /**
   * @return key for the item
   */
  public abstract String getKey();

  /**
   * Large rank brings item more to the beginning; ties are ordered by URL, then by key.
   *
   * @param entity Another ResultItem for comparison
   * @return rankings ordered, begins with most ranked
   * @see ResultRange
   */
  @Override
  public int compareTo(Object entity) {
    ResultItem right = (ResultItem) entity;
    // Right minus this puts higher ranks first.
    int rankDiff = right.getRank() - getRank();
    if (rankDiff == 0) {
      // getUrl() and getKey() must not be null for items of equal rank, or the comparison throws.
      rankDiff = getUrl().compareTo(right.getUrl());
      if (rankDiff == 0) {
        // Only equal rank, URL and key compare equal; a TreeSet then keeps the item added first.
        rankDiff = getKey().compareTo(right.getKey());
      }
    }

    return rankDiff;
  }

  /**
   * @return true if the item is kept when the query changes
   */
  public abstract boolean isRetained();

  public abstract int getRank();

  /**
   * @return text to display for the item
   */
  public String getDisplayName() {
    return getKey();
  }
}
