package unnamed;

enum SearchEngineProvider
  implements SearchEngineSource
{
  OMNI_BAR_SEACH_ENGINE_PROVIDER(SearchScope.OMNI_BAR),
  SEARCH_VIEW_SEACH_ENGINE_PROVIDER(SearchScope.SEARCH_VIEW);

  SearchScope scope;

  private SearchEngineProvider(SearchScope paramSearchScope)
  {
    this.scope = paramSearchScope;
  }

  @Override
  public final SearchEngine getEngine()
  {
    return SearchEngineManager.getInstance().getSelected(this.scope);
  }
}
