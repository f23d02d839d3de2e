/*
 * Wraps a Bookmark as a FAVORITE-type result with a fixed rank. getUrl returns the bookmark's url
 * and getKey its title. The two-argument constructor passes false as the immediate flag.
 */
package unnamed;

public final class ContentSuggestion extends ResultItem {
  private final Bookmark item;
  private final int score;

  public ContentSuggestion(Bookmark item, int score) {
    this(item, score, false);
  }

  public ContentSuggestion(Bookmark item, int score, boolean immediate) {
    super(immediate);
    this.item = item;
    this.score = score;
  }

  @Override
  public final int getType() {
    return ItemType.FAVORITE;
  }

  @Override
  public final String getUrl() {
    return this.item.getUrl();
  }

  @Override
  public final String getKey() {
    return this.item.getTitle();
  }

  @Override
  public final boolean isRetained() {
    return false;
  }

  @Override
  public final int getRank() {
    return this.score;
  }
}
