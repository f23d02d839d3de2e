/*
 * Contract for one search engine: URL building, suggestion loading, icons from Resources, identity
 * and per-scope enablement; SearchEngineImpl is the implementation here.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.File;

public abstract interface SearchEngine
{
  /**
   * The boolean asks the implementation to also record the query in search history.
   */
  public abstract String buildSearchUrl(String paramString, boolean paramBoolean);

  public abstract File getFile(String paramString);

  public abstract Drawable getFocusedIcon(Resources paramResources);

  public abstract Drawable getIcon(Resources paramResources);

  public abstract Drawable getIconDrawable(Resources paramResources);

  public abstract String getId();

  public abstract Drawable getLogo(Resources paramResources);

  public abstract Drawable getStartpageIcon(Resources paramResources);

  public abstract String getSuggestUrl();

  public abstract String getTitle();

  public abstract boolean hasSuggestions();

  public abstract boolean isDefault();

  public abstract boolean isEnabledFor(SearchScope paramSearchScope);

  /**
   * Results arrive through the listener, not through a return value.
   */
  public abstract void loadSuggestions(String paramString, SuggestionListener paramSuggestionListener);
}
