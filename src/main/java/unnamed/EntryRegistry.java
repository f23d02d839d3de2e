package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Every bookmark entry loaded from storage, by uuid, so synced changes can find their entry.
 */
public final class EntryRegistry {
    private static final EntryRegistry instance = new EntryRegistry();
    private final Map<String, BookmarkEntry> entries = new HashMap<>();

    private EntryRegistry() {
    }

    public static EntryRegistry getInstance() {
        return instance;
    }

    public synchronized void register(BookmarkEntry entry) {
        if (entry.uuid != null) {
            entries.put(entry.uuid, entry);
        }
    }

    public synchronized BookmarkEntry get(String uuid) {
        return entries.get(uuid);
    }
}
