package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map over BaseArrayMap. The entry, key and value views are created on first request and reused
 * after that.
 */
public class IndexedMap extends BaseArrayMap implements Map {
    MapCollections2 collections;

    /**
     * Created on first use and shared by all three views.
     */
    private MapCollections2 getCollections() {
        if (this.collections == null) {
            this.collections = new IndexedMapCollections(this);
        }
        return this.collections;
    }

    @Override
    public Set entrySet() {
        MapCollections2 collections = getCollections();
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
        // Grows once to hold every incoming entry, so the puts below never regrow. For example, 3
        // entries plus 5 incoming needs room for 8.
        int new_size = this.size + map.size();
        if (this.hashes.length < new_size) {
            int[] old_hashes = this.hashes;
            Object[] old_array = this.array;
            super.ensureCapacity(new_size);
            if (this.size > 0) {
                System.arraycopy(old_hashes, 0, this.hashes, 0, this.size);
                // The array holds key and value pairs, so 2 × size slots are copied.
                System.arraycopy(old_array, 0, this.array, 0, this.size << 1);
            }
            // The old arrays are handed off here and must not be read afterwards.
            freeArrays(old_hashes, old_array, this.size);
        }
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
            collections.values = new MapValues(collections);
        }
        return collections.values;
    }
}
