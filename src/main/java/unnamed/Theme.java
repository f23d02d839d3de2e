/*
 * Abstract base for a selectable theme: name, numeric id, colours, night flag and title, with
 * drawable loading left to subclasses. toJson builds the per-mode record that ThemeManager stores.
 * ThemeManager calls onApplied once the theme has become current and its background is set; here
 * it does nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

abstract class Theme {
    public final String name;
    public final int id;
    public final int accentColor;
    /**
     * The only field left mutable.
     */
    public int tintColor;
    public final String title;
    public final boolean nightMode;

    Theme(String name, int id, int tintColor, int accentColor, boolean isNightMode,
          String title) {
        this.name = name;
        this.id = id;
        this.tintColor = tintColor;
        this.accentColor = accentColor;
        nightMode = isNightMode;
        this.title = title;
    }

    public abstract Drawable loadDrawable(Context appContext);

    public abstract Drawable loadDrawableSized(Context appContext, int size);

    final JSONObject toJson() {
        JSONObject json;
        json = new JSONObject();
        try {
            json.put("", name);
        } catch (JSONException ex) {
        }
        return json;
    }

    void onApplied() {
    }
}
