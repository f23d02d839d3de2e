/*
 * Iterates a MapCollections2 by index and is itself the Map.Entry returned from next, so every
 * entry call reads the current offset. Column 0 of colGet is the key and column 1 the value. Entry
 * methods throw until next has been called, and again after remove.
 */
package unnamed;

import java.util.Iterator;

final class MapEntryIterator implements Iterator, java.util.Map.Entry {

    final MapCollections2 map;
    /**
     * Goes true on next and false on remove; every entry method checks it first.
     */
    boolean entryValid;
    int lastOffset;
    int offset;

    MapEntryIterator(final MapCollections2 collections) {
        map = collections;
        entryValid = false;
        // Index of the last entry; decremented on each remove so hasNext stays correct as the map
        // shrinks.
        lastOffset = collections.size() - 1;
        offset = -1;
    }

    public final boolean equals(Object obj) {
        boolean flag = false;
        if (!entryValid)
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        if (obj instanceof java.util.Map.Entry) {
            java.util.Map.Entry entry = (java.util.Map.Entry) obj;
            if (ArrayUtils.equalObjects(entry.getKey(), map.colGet(offset, 0)) &&
                    ArrayUtils.equalObjects(entry.getValue(), map.colGet( offset, 1)))
                flag = true;
        }
        return flag;
    }

    public final Object getKey() {
        if (!entryValid)
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        else
            return map.colGet( offset, 0);
    }

    public final Object getValue() {
        if (!entryValid)
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        else
            return map.colGet( offset, 1);
    }

    public final boolean hasNext() {
        return offset < lastOffset;
    }

    /**
     * Matches the Map.Entry contract: key hash XOR value hash, with null counting as 0.
     */
    public final int hashCode() {
        int i = 0;
        if (!entryValid)
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        Object key = map.colGet( offset, 0);
        Object value = map.colGet(offset, 1);
        int keyHash;
        if (key == null)
            keyHash = 0;
        else
            keyHash = key.hashCode();
        if (value != null)
            i = value.hashCode();
        return i ^ keyHash;
    }

    /**
     * Returns this same object, so an entry kept by a caller changes with the next call.
     */
    public final Object next() {
        offset = 1 + offset;
        entryValid = true;
        return this;
    }

    public final void remove() {
        if (!entryValid) {
            throw new IllegalStateException();
        } else {
            map.colRemove(offset);
            // Steps back one index so the next call lands on the entry that moved into the removed
            // slot: with 3 entries, removing at 0 gives offset -1 and lastOffset 1, then next
            // returns the former index 1 at 0.
            offset = -1 + offset;
            lastOffset = -1 + lastOffset;
            entryValid = false;
            return;
        }
    }

    public final Object setValue(Object obj) {
        if (!entryValid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        } else {
            return map.colSetValue(offset, obj);
        }
    }

    public final String toString() {
        return (new StringBuilder()).append(getKey()).append("=").append(getValue()).toString();
    }
}
