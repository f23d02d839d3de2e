/*
 * Installs a freshly parsed engine list into the manager and then derives state from it, in this
 * order: the global suggestion source, restored selections when notifyChange is set, an
 * EnginesChangedEvent when a reload is pending, and finally the persisted default engine id.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;
import com.opera.base.ThreadUtils;

import java.util.Iterator;
import java.util.List;

final class SearchEngineLoadTask
  implements Runnable
{
  final List engines;
  final SearchEngineManager manager;
  final boolean notifyChange;

  SearchEngineLoadTask(SearchEngineManager paramSearchEngineManager, List paramList, boolean paramBoolean)
  {
    this.manager = paramSearchEngineManager;
    this.engines = paramList;
    this.notifyChange = paramBoolean;
  }

  @Override
  public final void run()
  {
    this.manager.engines.clear();
    this.manager.engines.addAll(this.engines);
    // Cleared first so that with no selected engine the global URL is null, which turns off the
    // override in loadSuggestions.
    SearchEngineManager.suggestUrl = null;
    Iterator localIterator = this.manager.engines.iterator();
    while (localIterator.hasNext())
    {
      SearchEngineImpl localSearchEngineImpl = (SearchEngineImpl)localIterator.next();
      if (localSearchEngineImpl.selected)
      {
        SearchEngineManager.suggestUrl = localSearchEngineImpl.suggestUrl;
        SearchEngineManager.suggester = localSearchEngineImpl.getSuggester();
        break;
      }
    }
    // True only for payloads arriving through handle, false for cache loads.
    if (this.notifyChange)
      this.manager.restoreSelections();
    if (this.manager.reloading)
    {
      SearchEngineManager localSearchEngineManager = this.manager;
      EventBus.post(new EnginesChangedEvent());
      this.manager.reloading = false;
    }
    String str = this.manager.getSelectedOrDefault(SearchScope.ALL).getId();
    SettingsManager localSettingsManager = SettingsManager.getInstance();
    ThreadUtils.checkThread("");
    // DefaultSearchIdEvent is posted only when setString returns true.
    if (localSettingsManager.setString("search_dseid", str, false))
      EventBus.post(new DefaultSearchIdEvent(str));
  }
}
