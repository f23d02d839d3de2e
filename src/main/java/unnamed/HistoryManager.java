/*
 * Keeps an in-memory view of history keyed by URL without scheme, mirrors the AppController store
 * through a ManagerListener, and posts ChangeEvent or HistoryClearedEvent on the event bus. attach
 * must run before deleteById, reset or any store callback, since they all use store. entriesByKey
 * serves prefix lookups in findEntries, and index holds titled records. The single instance is
 * created when the class loads.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class HistoryManager {

    /**
     * Assigned only in the static initializer, so getInstance returns it once the class is loaded.
     */
    private static HistoryManager instance;


    public AppController store;

    /**
     * Optional; EventSubscriber passes it each non-empty visited title.
     */
    StringCallback2 listener;

    private ManagerListener storeObserver;

    /**
     * Sorted by stripped URL so that tailMap can start a prefix scan.
     */
    public final SortedMap entriesByKey;

    public final ContentIndex index;

    protected HistoryManager() {
        super();
        this.entriesByKey = new TreeMap();
        this.index = new ContentIndex();
        EventBus.register(new EventSubscriber(this, (byte) 0), ExecutorRole.Main);
    }

    /**
     * Removes the record stored under the stripped URL from both maps and posts a removal event
     * even when nothing was found; returns the removed record or null.
     */
    HistoryRecord2 removeEntry(int id, String summary) {
        HistoryRecord2 existingRecord = (HistoryRecord2) this.entriesByKey.remove(UrlUtils.stripSchemePrefix(summary));
        if(existingRecord != null) {
            this.index.remove(existingRecord);
        }
        EventBus.post(new ChangeEvent(ChangeType.REMOVED, id, summary, null));
        return existingRecord;
    }

    /**
     * A record with the same stripped URL replaces the earlier map value, and only titled records
     * enter index.
     */
    void addEntry(int id, int position) {
        HistoryRecord2 newRecord = new HistoryRecord2(this.store, id, position);
        String summary = newRecord.getSummary();
        this.entriesByKey.put(UrlUtils.stripSchemePrefix(summary), newRecord);
        String title = newRecord.getTitle();
        if(!TextUtils.isEmpty(title)) {
            this.index.add(title, newRecord);
        }
        EventBus.post(new ChangeEvent(ChangeType.ADDED, id, summary, newRecord));
    }

    public static HistoryManager getInstance() {
        return instance;
    }

    static int getVersion() {
        return AppModule.instance.getHistoryVersion();
    }

    static {
        instance = new HistoryManager();
    }

    /**
     * Scans from the first key not below the stripped prefix to the end of the map and keeps keys
     * that start with summary as given. Example: summary "ab" over keys "a", "ab", "abc", "b"
     * returns the records for "ab" and "abc".
     */
    public final List findEntries(String summary) {
        SortedMap subMap = this.entriesByKey.tailMap(UrlUtils.stripSchemePrefix(summary));
        ArrayList result = new ArrayList();
        Iterator it = subMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((String) entry.getKey()).length() >= summary.length() && ((String) entry.getKey()).startsWith(summary)) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    public final void deleteById(int id) {
        store.appModule.removeHistoryEntry(id);
    }

    /**
     * Registers the observer before loading the existing ids. Each id i gets position length-1-i,
     * so with three ids the first gets 2 and the last gets 0; each is moved to the front of
     * RecentHistoryCache in that order.
     */
    public final void attach(AppController storeManager) {
        this.store = storeManager;
        this.storeObserver = new ManagerListener(this, (byte) 0);
        this.store.appModule.addHistoryListener(this.storeObserver);
        int[] history = this.store.appModule.getHistoryIds();
        int i = 0;
        while (i < history.length) {
            addEntry(history[i], history.length - 1 - i);
            RecentHistoryCache.getInstance().moveToFront(history[i]);
            i++;
        }

    }

    public final boolean hasEntries() {
        return !this.entriesByKey.isEmpty();
    }

    /**
     * The observer is detached while the store clears, so that call cannot reach it, and
     * reattached so later changes still arrive. The local maps are then emptied directly, and
     * subscribers learn of it through HistoryClearedEvent.
     */
    public final void reset() {
        this.store.appModule.removeHistoryListener(this.storeObserver);
        this.store.appModule.clearHistory();
        this.store.appModule.addHistoryListener(this.storeObserver);
        this.entriesByKey.clear();
        ContentIndex index = this.index;
        index.index.clear();
        index.objectKeys.clear();
        EventBus.post(new HistoryClearedEvent());
    }
}
