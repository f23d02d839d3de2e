/*
 * Receives suggestion strings; an empty array means no suggestions.
 */
package unnamed;

public abstract interface SuggestionListener
{
  public abstract void onSuggestions(String[] paramArrayOfString);
}
