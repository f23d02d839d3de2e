/*
 * Two sources, one per scope, each asking the manager for that scope's selected engine on every
 * call, with no caching.
 */
package unnamed;

enum SearchEngineProvider
  implements SearchEngineSource
{
  OMNI_BAR_SEACH_ENGINE_PROVIDER(SearchScope.OMNI_BAR),
  SEARCH_VIEW_SEACH_ENGINE_PROVIDER(SearchScope.SEARCH_VIEW);

  SearchScope scope;

  private SearchEngineProvider(SearchScope searchScope)
  {
    this.scope = searchScope;
  }

  @Override
  public final SearchEngine getEngine()
  {
    return SearchEngineManager.getInstance().getSelected(this.scope);
  }
}
