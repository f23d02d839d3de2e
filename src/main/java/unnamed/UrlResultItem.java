/*
 * Result item for a plain URL with a given rank; the URL doubles as key, so two items with equal
 * rank and URL compare equal and the sorted set keeps one.
 */
package unnamed;

/**
 * Url based result item; the URL also serves as the key.
 */
public class UrlResultItem extends ResultItem {

  private final String url;

  private final int rank;

  public UrlResultItem(String url, int rank) {
    super(false);
    this.url = url;
    this.rank = rank;
  }

  @Override
  public int getType() {
    return ItemType.URL;
  }

  @Override
  public final String getUrl() {
    return url;
  }

  @Override
  public final String getKey() {
    return url;
  }

  /**
   * Retained items survive query changes; suggestion items are instead cleared by their URL type
   * when new suggestions arrive.
   */
  @Override
  public boolean isRetained() {
    return true;
  }

  @Override
  public final int getRank() {
    return rank;
  }
}
