/*
 * Supplies whichever search engine is current for some scope.
 */
package unnamed;

public abstract interface SearchEngineSource
{
  public abstract SearchEngine getEngine();
}
