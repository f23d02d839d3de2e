/*
 * Collects per-id change flags. Repeated marks for one id merge into a single SyncFlagEntry
 * instead of adding duplicates.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;

class SyncChangeBuffer {

    final ArrayList pending;
    final SparseArray cache;
    private final int version;


    SyncChangeBuffer(int version) {
        super();
        this.pending = new ArrayList();
        this.cache = new SparseArray();
        this.version = version;
        return;
    }

    final void clear() {
        this.pending.clear();
        this.cache.clear();
        return;
    }

    /**
     * Bits are OR-merged into any existing entry: addFlag(7, 1) then addFlag(7, 4) leaves id 7
     * with flags 5.
     */
    final void addFlag(int id, int flag) {
        SparseArray cache = this.cache;
        SyncFlagEntry entry = (SyncFlagEntry) cache.get(id);
        if (entry == null) {
            entry = new SyncFlagEntry(id, flag);
            cache.put(id, entry);
        } else {
            entry.flags |= flag;
        }
    }

}
