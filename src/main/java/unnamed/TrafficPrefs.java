/*
 * Wraps the private "traffic_totals" preference file: get opens it for a context, getLong reads a
 * stored value, and edit returns an Editor whose putLong calls chain before save writes them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored traffic totals of the last reading, with a chainable editor.
 */
public final class TrafficPrefs {
    /** Collects changes; save writes them. */
    public static final class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public void save() {
            // apply writes to disk in the background and returns at once, so the caller never
            // learns whether the write failed.
            editor.apply();
        }
    }

    private final SharedPreferences prefs;

    private TrafficPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static TrafficPrefs get(Context context) {
        return new TrafficPrefs(context.getSharedPreferences("traffic_totals", Context.MODE_PRIVATE));
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public Editor edit() {
        return new Editor(prefs.edit());
    }
}
