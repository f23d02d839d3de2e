/*
 * Presents the values of a MapCollections2 map as a Collection. It uses indexOfValue for lookups
 * and colGet with column 1 to read values. Removing a value drops its whole entry from the map,
 * and adding throws. Neither equals nor hashCode is overridden, so two views are equal only if
 * they are the same object.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * The value view of a {@link MapCollections2} map: removing a value removes its entry, adding is
 * not supported.
 */
final class MapValuesCollection implements Collection {
    final MapCollections2 map;

    MapValuesCollection(MapCollections2 map) {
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
        // A negative index from indexOfValue means no entry holds the value.
        return map.indexOfValue(object) >= 0;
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
    public final boolean isEmpty() {
        return map.size() == 0;
    }

    @Override
    public final Iterator iterator() {
        // Column 1 makes the shared IndexedIterator walk values.
        return new IndexedIterator(map, 1);
    }

    @Override
    public final boolean remove(Object object) {
        // Removes only the one entry at the index indexOfValue reports, even if other entries hold
        // the same value.
        int index = map.indexOfValue(object);
        if (index >= 0) {
            map.colRemove(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean changed = false;
        // Checks every entry from the end and drops each whose value the collection holds, so
        // entries sharing a value all go. Going backwards keeps unvisited indexes stable.
        for (int index = map.size() - 1; index >= 0; index--) {
            if (collection.contains(map.colGet(index, 1))) {
                map.colRemove(index);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        boolean changed = false;
        for (int index = map.size() - 1; index >= 0; index--) {
            if (!collection.contains(map.colGet(index, 1))) {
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
        // Both toArray forms read column 1, the values.
        return map.columnToArray(1);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return map.toArrayWithOffset(array, 1);
    }
}
