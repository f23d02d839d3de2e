/*
 * Reloads a HotSearchView's hot words on each SearchEnginesChangedEvent, using the engine of the
 * provider for the view's location; the byte constructor argument is ignored.
 */
package unnamed;

import com.opera.android.search.HotSearchView;

public final class HotSearchEngineListener {

  final HotSearchView view;

  private HotSearchEngineListener(HotSearchView search_view) {
    view = search_view;
    return;
  }

  public HotSearchEngineListener(HotSearchView search_view, byte index_type) {
    this(search_view);
  }

  @Subscribe public final void onEngineSelected(SearchEnginesChangedEvent event) {
    SearchEngineSource search_provider = SearchEngineManager.providerFor(HotSearchView.getLocation(view));
    SearchEngine search_engine = search_provider.getEngine();
    // When there is no engine, the current words stay in place.
    if (search_engine != null)
      view.loadWords(search_engine.getId());
  }

}
