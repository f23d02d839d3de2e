/*
 * On a settings-change event, removes the adapter's SEARCH_ENGINE and EMPTY items, then calls
 * onUpdated so the list refreshes.
 */
package unnamed;

final class ReloadListener {
  final SuggestionAdapter owner;

  private ReloadListener(SuggestionAdapter owner) {
    this.owner = owner;
  }

  ReloadListener(SuggestionAdapter owner, byte b) {
    this(owner);
  }

  @Subscribe
  public final void onSettingsChanged(SettingsChangedEvent event) {
    this.owner.removeItemsOfType(ItemType.SEARCH_ENGINE);
    this.owner.removeItemsOfType(ItemType.EMPTY);
    this.owner.onUpdated();
  }
}
