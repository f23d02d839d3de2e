/*
 * Wraps a bookmark history entry as a BOOKMARK-type result with a rank fixed by the caller. getUrl
 * returns the entry's title and getKey returns its url. The two-argument constructor passes false
 * as the immediate flag.
 */
package unnamed;

public final class BookmarkSuggestion extends ResultItem {
  private final SearchHistoryEntry bookmark;
  private int score;

  public BookmarkSuggestion(SearchHistoryEntry item, int score) {
    this(item, score, false);
  }

  public BookmarkSuggestion(SearchHistoryEntry item, int score, boolean immediate) {
    super(immediate);
    this.bookmark = item;
    this.score = score;
  }

  @Override
  public final int getType() {
    return ItemType.BOOKMARK;
  }

  @Override
  public final String getUrl() {
    return this.bookmark.title;
  }
  @Override
  public final String getKey() {
    return this.bookmark.url;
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
