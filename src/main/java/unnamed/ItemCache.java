/*
 * Id-keyed SparseArray of HistoryItem2 rows for DateGroupAdapter; removeItem evicts one so the
 * next regroup re-reads it.
 */
package unnamed;

import android.util.SparseArray;

final class ItemCache {

    final SparseArray items;

    private ItemCache() {
        super();
        this.items = new SparseArray();
    }

    ItemCache(byte b) {
        this();
    }

    final void removeItem(int id) {
        this.items.remove(id);
    }
}
