/*
 * TEXT-type result built from a url, a title and a rank, in that argument order; getUrl returns
 * the first argument and getKey the second. SuggestionAdapter passes a display name first and a
 * normalized url second.
 */
package unnamed;

public final class TextSuggestion extends ResultItem {
  private final String title;
  private final String url;
  private final int score;

  public TextSuggestion(String url, String title, int score) {
    super(false);
    this.url = url;
    this.title = title;
    this.score = score;
  }

  @Override
  public final int getType() {
    return ItemType.TEXT;
  }

  @Override
  public final String getUrl() {
    return this.url;
  }

  @Override
  public final String getKey() {
    return this.title;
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
