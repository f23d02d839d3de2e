package standin.shadow;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the engine's browsing history store (the natives of unnamed.HistoryStore), kept in
 * memory: one entry per URL with title, time of the last visit, visit count and day group; ids run
 * from 1 and {@link #getIds} lists the most recent visit first. Listeners (TimerHandle) hear, as
 * the app's listeners read them, scheduleTick(id) for an added entry, scheduleAlarm(id, url, false)
 * for a removed one (once it is gone from the store, with the url it had) and setEnabled(id, false)
 * for a changed one. The listeners are forgotten after each test (the app adds its own again when
 * it starts).
 */
@Implements(className = "unnamed.HistoryStore", isInAndroidSdk = false)
public class ShadowHistoryStore {

    /** One history entry. */
    private static final class Entry {
        final int id;
        String title;
        String url;
        String summary;
        long time;
        int visits;

        Entry(int id) {
            this.id = id;
        }
    }

    /** The stand-ins that have listeners, so that {@link #reset()} can forget them. */
    private static final List<ShadowHistoryStore> LISTENED = new ArrayList<>();

    private final Map<Integer, Entry> entries = new LinkedHashMap<>();
    private final List<Object> listeners = new ArrayList<>();
    private int nextId = 1;
    private int version;
    private long lastTime;

    @Implementation
    protected synchronized int[] getIds() {
        List<Entry> list = new ArrayList<>(entries.values());
        list.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id));
        int[] ids = new int[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).id;
        }
        return ids;
    }

    @Implementation
    protected synchronized String getTitle(int id) {
        Entry e = entries.get(id);
        return e == null ? null : e.title;
    }

    @Implementation
    protected synchronized String getUrl(int id) {
        Entry e = entries.get(id);
        return e == null ? null : e.url;
    }

    @Implementation
    protected synchronized long getTimestamp(int id) {
        Entry e = entries.get(id);
        return e == null ? 0 : e.time;
    }

    @Implementation
    protected synchronized int getVisitCount(int id) {
        Entry e = entries.get(id);
        return e == null ? 0 : e.visits;
    }

    /** The day of the last visit, yyyy-MM-dd in the device's time zone. */
    @Implementation
    protected synchronized String getGroupKey(int id) {
        Entry e = entries.get(id);
        return e == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(e.time));
    }

    @Implementation
    protected String getDomain(String url) {
        try {
            String host = url == null ? null : new URI(url.replace(" ", "%20")).getHost();
            return host == null ? "" : host.startsWith("www.") ? host.substring(4) : host;
        } catch (Exception e) {
            return "";
        }
    }

    @Implementation
    protected synchronized int getVersion() {
        return version;
    }

    /** Records a visit: a new entry for a new URL, else the entry's title, time and count change. */
    @Implementation
    protected void add(String title, String url, String summary) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Entry e;
        boolean added;
        synchronized (this) {
            e = find(url);
            added = e == null;
            if (added) {
                e = new Entry(nextId++);
                e.url = url;
                entries.put(e.id, e);
            }
            if (title != null && !title.isEmpty()) {
                e.title = title;
            } else if (e.title == null) {
                e.title = url;
            }
            e.summary = summary;
            e.time = now();
            e.visits++;
            version++;
        }
        if (added) {
            notify("scheduleTick", e.id);
        } else {
            notify("setEnabled", e.id, false);
        }
    }

    /**
     * Moves the last visit recorded under oldUrl to url (a redirect or a changed address): the
     * entry leaves its old url and comes back under the new one, or joins the entry already there.
     */
    @Implementation
    protected void update(String url, String oldUrl) {
        Entry e;
        Entry merged;
        synchronized (this) {
            e = find(oldUrl);
            if (e == null || url == null || url.equals(oldUrl)) {
                return;
            }
            merged = find(url);
            if (merged != null) {
                entries.remove(e.id);
                merged.visits += e.visits;
                merged.time = Math.max(merged.time, e.time);
            } else {
                e.url = url;
            }
            version++;
        }
        notify("scheduleAlarm", e.id, oldUrl, false);
        if (merged != null) {
            notify("setEnabled", merged.id, false);
        } else {
            notify("scheduleTick", e.id);
        }
    }

    @Implementation
    protected void remove(int id) {
        Entry e;
        synchronized (this) {
            e = entries.remove(id);
            if (e == null) {
                return;
            }
            version++;
        }
        notify("scheduleAlarm", id, e.url, false);
    }

    @Implementation
    protected void clearAll() {
        List<Entry> removed;
        synchronized (this) {
            removed = new ArrayList<>(entries.values());
            entries.clear();
            version++;
        }
        for (Entry e : removed) {
            notify("scheduleAlarm", e.id, e.url, false);
        }
    }

    @Implementation
    protected synchronized void addListener(@ClassName("unnamed.TimerHandle") Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        synchronized (LISTENED) {
            if (!LISTENED.contains(this)) {
                LISTENED.add(this);
            }
        }
    }

    /**
     * Empties the history of the test that ended, its listeners hearing the removals (so that the
     * app's copy empties too, as on a new install), then forgets them (they belong to its app).
     */
    @Resetter
    public static void reset() {
        synchronized (LISTENED) {
            for (ShadowHistoryStore store : LISTENED) {
                store.clearAll();
                synchronized (store) {
                    store.listeners.clear();
                }
            }
            LISTENED.clear();
        }
    }

    @Implementation
    protected synchronized void removeListener(@ClassName("unnamed.TimerHandle") Object listener) {
        listeners.remove(listener);
    }

    private Entry find(String url) {
        for (Entry e : entries.values()) {
            if (e.url.equals(url)) {
                return e;
            }
        }
        return null;
    }

    /** Visit times strictly grow, so two visits in one millisecond keep their order. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private void notify(String method, Object... args) {
        List<Object> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (Object listener : copy) {
            Listeners.call(listener, method, args);
        }
    }
}
