package unnamed;

/**
 * Records local changes for a BaseSync as change flags per item id (bits chosen by the sync:
 * parent, position, title, url, ...), added items and removed uuids.
 */
abstract class BaseSyncListener {
    final BaseSync owner;

    BaseSyncListener(BaseSync owner) {
        this.owner = owner;
    }

    /** Adds the flags to the item's entry; true when that is a new change. */
    final boolean markChanged(int id, int flags) {
        if (!owner.enabled || owner.applying || !owner.getModel().isSyncable(id)) {
            return false;
        }
        final SyncFlagEntry entry = (SyncFlagEntry) owner.localState.cache.get(id);
        if (entry != null && (entry.flags | flags) == entry.flags) {
            return false;
        }
        owner.localState.addFlag(id, flags);
        owner.localChanged();
        return true;
    }

    final void addChangeFlags(int id, int flags) {
        markChanged(id, flags);
    }

    /** Marks a new item, found by its uuid, with every field to send. */
    final boolean markAdded(String uuid, int type) {
        if (!owner.enabled || owner.applying) {
            return false;
        }
        final int id = owner.getLocalId(uuid);
        if (id < 0 || !owner.getModel().isSyncable(id)) {
            return false;
        }
        owner.localState.pending.remove(uuid);
        owner.localState.addFlag(id, BaseSync.FLAG_ADDED | BaseSync.ALL_FIELDS);
        owner.localChanged();
        return true;
    }

    /** Forgets the item's changes and remembers its uuid as removed. */
    final boolean markRemoved(int id) {
        if (!owner.enabled || owner.applying) {
            return false;
        }
        final SyncFlagEntry entry = (SyncFlagEntry) owner.localState.cache.get(id);
        owner.localState.cache.remove(id);
        String uuid;
        try {
            uuid = owner.getUuid(id);
        } catch (RuntimeException e) {
            uuid = null;
        }
        if (uuid == null || uuid.length() == 0) {
            return entry != null;
        }
        if (entry != null && (entry.flags & BaseSync.FLAG_ADDED) != 0) {
            // Never sent: nothing to remove on the server.
            owner.localChanged();
            return true;
        }
        owner.localState.pending.add(uuid);
        owner.localChanged();
        return true;
    }
}
