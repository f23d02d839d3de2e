/*
 * Carries the default engine id that SearchEngineLoadTask has just written to settings.
 */
package unnamed;

public class DefaultSearchIdEvent
{
  public final String searchId;

  DefaultSearchIdEvent(String paramString)
  {
    this.searchId = paramString;
  }
}
