/*
 * Reloads search resources, then posts SearchEnginesChangedEvent so that listeners such as
 * HotSearchEngineListener see the new engines.
 */
package unnamed;

import com.opera.android.search.SearchResourcesProvider;

public final class SearchResourcesRefreshRunnable implements Runnable {

  @Override
  public final void run() {
    SearchResourcesProvider.reload();
    EventBus.post(new SearchEnginesChangedEvent());
    return;
  }

}
