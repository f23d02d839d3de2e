/*
 * Gets onChanged when added and whenever a handled scope's selection changes.
 */
package unnamed;

public abstract interface SearchEngineObserver
{
  public abstract boolean handles(SearchScope searchScope);

  public abstract void onChanged();
}
