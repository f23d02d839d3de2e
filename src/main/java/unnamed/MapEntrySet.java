/*
 * Presents the key-value pairs of a MapCollections2 as a live Set view that keeps no storage of
 * its own. Size, emptiness and clear go straight to the map, and iteration uses a new
 * MapEntryIterator over it. Lookups use indexOfKey and colGet, where column 0 holds the key and
 * column 1 the value. addAll is the only operation that changes the map; add, remove, the bulk
 * removals and toArray throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class represents an entry set for a 
 * {@link MapCollections2 map}.
 */
final class MapEntrySet implements Set {

    final MapCollections2 map;

    /**
     * Creates the set for the given map.
     * @param map
     * The map for which the set is created.
     */
    MapEntrySet(MapCollections2 map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object entry) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final boolean addAll(Collection collection) {
        // Reports a change only when the size changes, so replacing the value of an existing key
        // returns false: with {a=1}, adding a=2 leaves the size at 1. Items that are not Map.Entry
        // throw ClassCastException.
        int originalSize = map.size();
        for (Object item : collection) {
            Map.Entry entry = (Map.Entry) item;
            map.colPut(entry.getKey(), entry.getValue());
        }
        return originalSize != map.size();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            // An entry is contained only when its key is present and the stored value equals its
            // value under ArrayUtils.equalObjects.
            int index = map.indexOfKey(entry.getKey());
            return index < 0 ? false : ArrayUtils.equalObjects(map
                    .colGet(index, 1), entry.getValue());
        } else {
            return false;
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        for (Object object : collection) {
            if (!contains(object)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object object) {
        return MapCollections2.setsEqual(this, object);
    }

    @Override
    public final int hashCode() {
        int sum = 0;
        // Follows the Set contract: each entry adds key hash XOR value hash, so key hash 3 with
        // value hash 5 adds 6. The sum does not depend on order, and overflow wraps.
        for (int index = map.size() - 1; index >= 0; index--) {
            Object key = map.colGet(index, 0);
            Object value = map.colGet(index, 1);
            // no null pointer exception, to conform to Map.Entry
            final int hashCode1 = (key == null ? 0 : key.hashCode());
            final int hashCode2 = (value == null ? 0 : value.hashCode());
            sum += hashCode1 ^ hashCode2;
        }
        return sum;
    }

    @Override
    public final boolean isEmpty() {
        return map.size() == 0;
    }

    @Override
    public final Iterator iterator() {
        return new MapEntryIterator(map);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public final Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        throw new UnsupportedOperationException();
    }

}
