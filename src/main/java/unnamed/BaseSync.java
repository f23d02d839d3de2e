package unnamed;

import android.util.SparseArray;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The common part of the tree syncs (bookmarks, favorites): the local change flags, sending them
 * as items with the server uuids, and applying the server's items (removals here, the rest in the
 * subclass) while local change tracking is paused.
 */
abstract class BaseSync extends SyncLinkHandler {
    /** Status of a server item: added, removed, modified. */
    static final int STATUS_ADD = 0;
    static final int STATUS_DELETE = 1;
    static final int STATUS_MODIFY = 2;
    /** Change flag of an item that the server does not know yet. */
    static final int FLAG_ADDED = 0x100;
    /** Every field bit a subclass may use. */
    static final int ALL_FIELDS = 0xff;

    /** The items of the last server reply for this sync. */
    static final class ServerData {
        final List<SyncItem> items = new ArrayList<SyncItem>();
    }

    /** The local changes not yet accepted by the server: flags per id, and the removed uuids. */
    final SyncChangeBuffer localState = new SyncChangeBuffer(getVersion());
    final SparseArray<ServerData> dataCache = new SparseArray<ServerData>();
    ServerData serverData = new ServerData();
    /** The link id under which the server keeps the pushed (preinstalled) items. */
    final int pushedItemsKey = 6;
    boolean suppressEvents;

    BaseSync(SyncRegistry registry) {
        super(registry);
        registry.registerHandler(getDataType(), changes);
        if (isHierarchical()) {
            registry.registerHandler(getDataType() + 1, changes);
        }
    }

    /** The title of the item with the given uuid. */
    public abstract String getTitle(String uuid);

    /** The item type of the entries (folders, when hierarchical, are the next type). */
    protected abstract int getDataType();

    protected abstract void removeLocalItems(boolean removeAll);

    protected abstract BaseSyncModel getModel();

    protected abstract boolean isHierarchical();

    protected abstract void clearCache();

    protected abstract void saveCache();

    public abstract int getVersion();

    final void localChanged() {
        saveState();
        requestSync();
    }

    final void requestSync() {
        if (enabled) {
            manager.requestSync(0);
        }
    }

    /** The server uuid of a local id; the root (-1) is "". */
    final String getUuid(int id) {
        return id == -1 ? "" : getModel().getDisplayName(id);
    }

    /** The local id of a server uuid; -1 (the root) for none. */
    final int getLocalId(String uuid) {
        if (uuid == null || uuid.length() == 0) {
            return -1;
        }
        return getModel().getIdByUuid(uuid);
    }

    final void reportError(String message) throws TypedDataException {
        failWith(message);
    }

    /** Fills the common fields of an item to send for a local entry. */
    final void initItem(SyncItem item, SyncFlagEntry entry) {
        item.name = getUuid(entry.id);
        item.status = (entry.flags & FLAG_ADDED) != 0 ? STATUS_ADD : STATUS_MODIFY;
        item.version = getVersion();
    }

    /** A server item with no local counterpart is about to be created: it is no longer removed. */
    final void bindNewItem(int id, SyncItem item) {
        assert id < 0;
        localState.pending.remove(item.name);
    }

    final boolean isRemoved(SyncItem item) {
        return item.status == STATUS_DELETE;
    }

    /** Starts the round: sends this sync's changes. */
    public void prepare(SyncCallback callback) {
        super.sync(callback);
    }

    /** Ends the round: applies the server's items if the server answered. */
    public void finish(boolean success) {
        super.onRemoteApplied(success);
    }

    @Override
    public final void sync(SyncCallback callback) {
        prepare(callback);
    }

    @Override
    public final void onRemoteApplied(boolean applied) {
        finish(applied);
    }

    /** Sends the removed uuids; subclasses then send their changed items. */
    protected void collectItems(SyncCallback callback) {
        for (Object uuid : localState.pending) {
            final SyncItem item = new SyncItem();
            item.dataType = getDataType();
            item.name = (String) uuid;
            item.status = STATUS_DELETE;
            item.version = getVersion();
            callback.onItem(item);
        }
    }

    final void finishCollect(SyncCallback callback) {
        saveState();
    }

    /** Takes the server's items and removes locally what the server removed. */
    protected void applyServerChanges() throws TypedDataException {
        clearCache();
        serverData = new ServerData();
        for (Object item : changes.items) {
            serverData.items.add((SyncItem) item);
        }
        for (SyncItem item : serverData.items) {
            if (isRemoved(item)) {
                final int id = getLocalId(item.name);
                if (id >= 0) {
                    getModel().removeItem(id);
                }
            }
        }
    }

    final void finishApply() {
        saveCache();
    }

    @Override
    protected final void onClearState() {
        // A fresh state: everything local is sent as new.
        localState.clear();
        for (int id : getModel().getAllIds()) {
            if (getModel().isSyncable(id)) {
                localState.addFlag(id, FLAG_ADDED | ALL_FIELDS);
            }
        }
        clearCache();
    }

    @Override
    protected final void readState(DataInput in) throws IOException {
        localState.clear();
        final int count = in.readInt();
        for (int i = 0; i < count; i++) {
            final SyncFlagEntry entry = new SyncFlagEntry();
            entry.readFrom(in);
            localState.cache.put(entry.id, entry);
        }
        final int removed = in.readInt();
        for (int i = 0; i < removed; i++) {
            final SyncKeyEntry entry = new SyncKeyEntry();
            entry.readFrom(in);
            localState.pending.add(entry.key);
        }
    }

    @Override
    protected final void writeState(DataOutput out) throws IOException {
        out.writeInt(localState.cache.size());
        for (int i = 0; i < localState.cache.size(); i++) {
            ((SyncFlagEntry) localState.cache.valueAt(i)).writeTo(out);
        }
        out.writeInt(localState.pending.size());
        for (Object uuid : localState.pending) {
            new SyncKeyEntry((String) uuid, 0).writeTo(out);
        }
    }

    @Override
    protected final int getId() {
        return getDataType();
    }

    @Override
    protected final void writeChanges(SyncCallback callback) {
        collectItems(callback);
    }

    @Override
    protected final void onSyncDone() {
        saveState();
    }

    @Override
    protected final void onLocalChanged(boolean forEncryption) {
        localState.clear();
    }

    @Override
    protected final void onLoadFailed() {
        // The saved state is lost: start again from a full exchange.
        needsRefresh = true;
    }

    @Override
    protected final void applyRemoteChanges() throws TypedDataException {
        applyServerChanges();
    }

    @Override
    protected final void clearPending() {
        // Changes stay flagged until applyServerChanges has gone through.
    }

    @Override
    protected final boolean hasPendingChanges() {
        return localState.cache.size() > 0 || !localState.pending.isEmpty();
    }
}
