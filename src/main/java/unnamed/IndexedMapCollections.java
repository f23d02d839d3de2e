/*
 * Adapter that lets MapCollections2 work on an IndexedMap by entry index. Lookups, reads, writes
 * and removals are forwarded to SimpleArrayMap methods on the wrapped map.
 */
package unnamed;

import java.util.Map;

final class IndexedMapCollections extends MapCollections2 {
    final IndexedMap map;

    IndexedMapCollections(IndexedMap map) {
        this.map = map;
    }

    @Override
    protected final int size() {
        return this.map.size();
    }

    @Override
    protected final int indexOfKey(Object key) {
        return this.map.indexOfKey(key);
    }

    /**
     * Values have no index, so this scans the entries in order and returns the first match. Null
     * is compared by identity and other values with equals, and -1 means absent. For values [a,
     * null, a], looking up a gives 0 and looking up null gives 1.
     */
    @Override
    protected final int indexOfValue(Object value) {
        for (int i = 0; i < this.map.size(); i++) {
            Object v = this.map.valueAt(i);
            if (value == null ? v == null : value.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected final Object colGet(int index, int offset) {
        // Offset 0 reads the key of entry index, offset 1 its value.
        return offset == 0 ? this.map.keyAt(index) : this.map.valueAt(index);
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
        return this.map.setValueAt(index, value);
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
