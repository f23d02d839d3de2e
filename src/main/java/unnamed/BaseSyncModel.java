package unnamed;

/**
 * The local store that a BaseSync reads and changes: ids by server uuid, the uuid of an id (its
 * display name), removal, the ids taking part in sync.
 */
abstract class BaseSyncModel {
    /** The local id of the item with the uuid, or a negative value. */
    abstract int getIdByUuid(String uuid);

    abstract void removeItem(int id);

    /** Every id below the root, parents before children. */
    abstract int[] getAllIds();

    abstract boolean isSyncable(int id);

    /** The uuid the item is known by on the server ("" for the root). */
    abstract String getDisplayName(int id);

    /** Whether the item must survive a reset of the local data. */
    boolean isPinned(int id) {
        return false;
    }
}
