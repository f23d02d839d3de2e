package unnamed;

public abstract interface SearchEngineObserver
{
  public abstract boolean handles(SearchScope paramSearchScope);

  public abstract void onChanged();
}
