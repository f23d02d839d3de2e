package unnamed;

public class SearchScopeChangedEvent
{
  public final SearchScope scope;

  public SearchScopeChangedEvent(SearchScope paramSearchScope)
  {
    this.scope = paramSearchScope;
  }
}
