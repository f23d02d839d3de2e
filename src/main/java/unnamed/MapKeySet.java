/*
 * Presents the keys of a MapCollections2 map as a Set. Each call maps onto the map's index
 * operations: indexOfKey for lookups, colGet with column 0 to read a key, colRemove to drop a
 * whole entry. Changes write through to the map, and adding throws.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * The key view of a {@link MapCollections2} map: removing a key removes its entry, adding is not
 * supported.
 */
final class MapKeySet implements Set {
    final MapCollections2 map;

    MapKeySet(MapCollections2 map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object object) {
        // A negative index from indexOfKey means the key is absent.
        return map.indexOfKey(object) >= 0;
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
        // Equality is left to MapCollections2.setsEqual, so it compares against any set rather
        // than by identity.
        return MapCollections2.setsEqual(this, object);
    }

    @Override
    public final int hashCode() {
        // Sums the key hashes, with null as 0, so the result does not depend on entry order.
        int sum = 0;
        for (int index = map.size() - 1; index >= 0; index--) {
            Object key = map.colGet(index, 0);
            sum += key == null ? 0 : key.hashCode();
        }
        return sum;
    }

    @Override
    public final boolean isEmpty() {
        return map.size() == 0;
    }

    @Override
    public final Iterator iterator() {
        // Column 0 makes the shared IndexedIterator walk keys.
        return new IndexedIterator(map, 0);
    }

    @Override
    public final boolean remove(Object object) {
        int index = map.indexOfKey(object);
        if (index >= 0) {
            map.colRemove(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean changed = false;
        for (Object object : collection) {
            // Reports a change if any single key was removed.
            changed |= remove(object);
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        boolean changed = false;
        // Walks from the end, so removing an entry does not shift the indexes still to be visited.
        for (int index = map.size() - 1; index >= 0; index--) {
            if (!collection.contains(map.colGet(index, 0))) {
                map.colRemove(index);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public final Object[] toArray() {
        // Both toArray forms read column 0, the keys.
        return map.columnToArray(0);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return map.toArrayWithOffset(array, 0);
    }
}
