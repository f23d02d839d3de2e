/*
 * Posted by setSelected after a scope's new engine is stored and persisted.
 */
package unnamed;

public class SearchScopeChangedEvent
{
  public final SearchScope scope;

  public SearchScopeChangedEvent(SearchScope searchScope)
  {
    this.scope = searchScope;
  }
}
