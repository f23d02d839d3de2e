/*
 * LIST-type result holding a public list of items and a url that serves as its key. getUrl and
 * getDisplayName return null. score is never assigned here, so getRank returns Java's default of
 * 0.
 */
package unnamed;

import java.util.List;

public final class ListSuggestion extends ResultItem {
  public List items;
  private int score;
  public String url;

  @Override
  public final int getType() {
    return ItemType.LIST;
  }

  @Override
  public final String getUrl() {
    return null;
  }

  @Override
  public final String getKey() {
    return this.url;
  }

  @Override
  public final boolean isRetained() {
    return false;
  }

  @Override
  public final int getRank() {
    return this.score;
  }

  @Override
  public final String getDisplayName() {
    return null;
  }

  protected ListSuggestion() {
    super(false);
  }
}
