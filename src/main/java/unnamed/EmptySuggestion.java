/*
 * Placeholder EMPTY-type result with an empty url and key, rank -1 and the immediate flag off.
 * ReloadListener removes items of this type when settings change.
 */
package unnamed;

final class EmptySuggestion extends ResultItem {
  EmptySuggestion() {
    super(false);
  }

  @Override
  public final int getType() {
    return ItemType.EMPTY;
  }

  @Override
  public final String getUrl() {
    return "";
  }

  @Override
  public final String getKey() {
    return "";
  }

  @Override
  public final boolean isRetained() {
    return false;
  }

  @Override
  public final int getRank() {
    return -1;
  }
}
