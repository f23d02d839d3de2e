/*
 * Completes java.util.Map for SimpleArrayMap. The view methods are routed through an
 * IndexedMapCollections adapter, which reaches back into this map by entry index.
 */
package unnamed;

import android.support.v4.util.SimpleArrayMap;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map over SimpleArrayMap. The entry, key and value views are created on first request and reused
 * after that.
 */
public class IndexedMap extends SimpleArrayMap implements Map {
    /**
     * Null until the first view is requested; getCollections creates it.
     */
    MapCollections2 collections;

    private MapCollections2 getCollections() {
        if (this.collections == null) {
            this.collections = new IndexedMapCollections(this);
        }
        return this.collections;
    }

    @Override
    public Set entrySet() {
        MapCollections2 collections = getCollections();
        // The view objects are stored on the adapter, not on this map.
        if (collections.entries == null) {
            collections.entries = new MapEntrySet(collections);
        }
        return collections.entries;
    }

    @Override
    public Set keySet() {
        MapCollections2 collections = getCollections();
        if (collections.keys == null) {
            collections.keys = new MapKeySet(collections);
        }
        return collections.keys;
    }

    @Override
    public void putAll(Map map) {
        // Grows the backing arrays once for the worst case. For example, 3 entries plus a 5-entry
        // map reserve room for 8. Duplicate keys just overwrite, so the final size can be smaller.
        ensureCapacity(size() + map.size());
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry) it.next();
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection values() {
        MapCollections2 collections = getCollections();
        if (collections.values == null) {
            collections.values = new MapValuesCollection(collections);
        }
        return collections.values;
    }
}
