package unnamed;

import java.util.Map;

/**
 * Connects MapCollections2's key, value and entry views to one IndexedMap.
 */
final class IndexedMapCollections extends MapCollections2 {
    final IndexedMap map;

    IndexedMapCollections(IndexedMap map) {
        this.map = map;
    }

    @Override
    protected final int size() {
        return this.map.size;
    }

    @Override
    protected final int indexOfKey(Object key) {
        // A null key gets its own lookup because hashCode cannot be called on it.
        return key == null ? this.map.indexOfNull() : this.map.indexOf(key, key.hashCode());
    }

    @Override
    protected final int indexOfValue(Object value) {
        return this.map.indexOfValue(value);
    }

    @Override
    protected final Object colGet(int index, int offset) {
        // Entry i keeps its key at 2i and its value at 2i+1. For example, index 3 with offset 1
        // reads slot 7.
        return this.map.array[(index << 1) + offset];
    }

    @Override
    protected final Map toMap() {
        return this.map;
    }

    @Override
    protected final void colPut(Object key, Object value) {
        this.map.put(key, value);
    }

    @Override
    protected final Object colSetValue(int index, Object value) {
        // Replaces the value in place; hashes and entry order stay unchanged.
        int offset = (index << 1) + 1;
        Object old = this.map.array[offset];
        this.map.array[offset] = value;
        return old;
    }

    @Override
    protected final void colRemove(int index) {
        this.map.removeAt(index);
    }

    @Override
    protected final void clear() {
        this.map.clear();
    }
}
