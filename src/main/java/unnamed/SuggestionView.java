/*
 * Interface for a view that shows URL and search suggestions. Callers set its text, URL, bounds
 * and enabled state, and can show, hide, clear or refresh its suggestion list.
 */
package unnamed;

import android.graphics.Rect;

public interface SuggestionView
{
    public abstract void clearSuggestions();

    public abstract void refresh();

    public abstract void setBounds(Rect rect);

    public abstract void setEnabled(boolean flag);

    public abstract void setText2(CharSequence cs);

    public abstract void setTextWithSuggestion(CharSequence cs, NavigationSource navsource);

    public abstract void setUrl(String s);

    public abstract void showSuggestions();

	public abstract void hideSuggestions();
}
