/*
 * Synchronises favorites with the server in the same shape as the bookmark sync. The listener
 * marks local edits, collectItems emits one FavoriteFolderEntry or FavoriteEntry per marked item,
 * and applyServerChanges creates missing items in one pass and applies titles, urls and positions
 * in a second. Unlike bookmarks, applying runs inside a store transaction, with
 * PushedFavoritesManager held through beginUse and top-level folders batched. A finally block
 * releases all of these even when the apply fails. A setting asks for pushed favorites to be
 * removed on the next sync and is cleared once a sync succeeds.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class FavoriteSync extends BaseSync {
    private final FavoriteSyncListener listener = new FavoriteSyncListener(this, (byte) 0);
    final FavoriteModel model = new FavoriteModel((byte) 0);

    FavoriteSync(SyncRegistry syncRegistry) {
        super(syncRegistry);
        // Installs the listener in PushedFavoritesManager, which then calls its onMoved, onAdded
        // and onRemoved.
        PushedFavoritesManager.getInstance().favoritesModel = this.listener;
    }

    private void applyServerNode(SyncItem syncItem, SyncFlagEntry localItem, boolean isFolder) {
        initItem(syncItem, localItem);
        // type 2 marks a folder, 1 a favorite
        syncItem.dataType = isFolder ? 2 : 1;
        // Only favorites, not folders, carry the pinned state, sent as expanded.
        if (!isFolder) {
            ((FavoriteEntry) syncItem).expanded = this.model.isPinned(localItem.id);
        }
    }

    /**
     * Same walk as for bookmarks: each child with a localState entry is emitted, and every folder
     * is descended into.
     */
    private void collectNodes(SyncCallback syncCallback, int id) {
        SparseArray sparseArray = this.localState.cache;
        int[] childIds = this.model.getChildIds(id);
        int length = childIds.length;
        int i = 0;
        while (i < length) {
            int childId = childIds[i];
            SyncFlagEntry localItem = (SyncFlagEntry) sparseArray.get(childId);
            if (localItem != null) {
                if (this.model.isFolder(localItem.id)) {
                    FavoriteFolderEntry syncItem = new FavoriteFolderEntry();
                    applyServerNode(syncItem, localItem, true);
                    // Folder bits: 4 title, 2 position, where position is the uuid of the nearest
                    // syncable previous sibling.
                    if ((localItem.flags & 4) != 0) {
                        syncItem.title = this.model.getTitle(localItem.id);
                    }
                    if ((localItem.flags & 2) != 0) {
                        syncItem.parentRemoteUuid = getUuid(this.model.getPreviousSibling(localItem.id));
                    }
                    syncCallback.onItem(syncItem);
                } else {
                    FavoriteEntry syncItem2 = new FavoriteEntry();
                    applyServerNode(syncItem2, localItem, false);
                    // Favorite bits: 1 parent, 2 position, 4 title, 8 url, 16 description.
                    if ((localItem.flags & 1) != 0) {
                        syncItem2.parentUuid = getUuid(this.model.getParentId(localItem.id));
                    }
                    if ((localItem.flags & 2) != 0) {
                        syncItem2.parentRemoteUuid = getUuid(this.model.getPreviousSibling(localItem.id));
                    }
                    if ((localItem.flags & 4) != 0) {
                        syncItem2.title = this.model.getTitle(localItem.id);
                    }
                    if ((localItem.flags & 8) != 0) {
                        syncItem2.url = this.model.backend.getUrl(localItem.id);
                    }
                    if ((localItem.flags & 16) != 0) {
                        // The description is never read from the store; when its bit is set, an
                        // empty string is sent.
                        syncItem2.description = "";
                    }
                    syncCallback.onItem(syncItem2);
                }
            }
            if (this.model.isFolder(childId)) {
                collectNodes(syncCallback, childId);
            }
            i++;
        }
    }

    private static boolean isFolder(SyncItem item) {
        return item.dataType == 2;
    }

    private int findIdByUuid(String uuid) throws TypedDataException {
        int id = getLocalId(uuid);
        if (!TextUtils.isEmpty(uuid) && id < 0) {
            reportError(String.format(Locale.US, "A remote uuid %s not found in client", new Object[]{uuid}));
        }
        return id;
    }

    /**
     * Calls beginBatch (true) or endBatch (false) on each folder directly under the pushed root.
     * Calls must come in pairs: true before the changes, false after them.
     */
    private static void setFoldersObserved(boolean observed) {
        FavoriteFolder rootFolder = PushedFavoritesManager.getInstance().getRoot();
        int childCount = rootFolder.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Bookmark child = rootFolder.getChild(i);
            if (child.isFolder()) {
                FavoriteFolder favoriteFolder = (FavoriteFolder) child;
                if (observed) {
                    favoriteFolder.beginBatch();
                } else {
                    favoriteFolder.endBatch();
                }
            }
        }
    }

    @Override
    public final String getTitle(String uuid) {
        return this.model.getTitle(getLocalId(uuid));
    }

    /**
     * When the delete setting is on, the pushed items key is reported as a removed link before the
     * base preparation runs.
     */
    @Override
    public final void prepare(SyncCallback syncCallback) {
        if (SettingsManager.getInstance().isSettingOn("sync_delete_pushed_favorite")) {
            syncCallback.onLinkRemoved(this.pushedItemsKey);
        }
        super.prepare(syncCallback);
    }

    /**
     * A disabled sync does nothing here, not even the base finish. The delete request is cleared
     * only after success, so after a failure prepare reports it again.
     */
    @Override
    public final void finish(boolean success) {
        if (this.enabled) {
            if (success) {
                SettingsManager.getInstance().setBoolean("sync_delete_pushed_favorite", false);
            }
            super.finish(success);
        }
    }

    @Override
    protected final int getDataType() {
        return 1;
    }

    @Override
    protected final void collectItems(SyncCallback syncCallback) {
        super.collectItems(syncCallback);
        collectNodes(syncCallback, -1);
        finishCollect(syncCallback);
    }

    /**
     * removeAll removes the root's syncable direct children. Otherwise, unpinned favorites are
     * removed first, then folders left empty. Example: a folder holding one pinned and one
     * unpinned favorite keeps the pinned one and stays. A folder holding only unpinned favorites
     * is emptied and then removed.
     */
    @Override
    protected final void removeLocalItems(boolean removeAll) {
        PushedFavoritesManager.getInstance().beginUse();
        setFoldersObserved(true);
        int i = 0;
        int id;
        if (removeAll) {
            List<Integer> ids = new ArrayList<>();
            this.model.collectDescendants(-1, ids, false);
            for (Integer childId : ids) {
                this.model.removeItem(childId);
            }
        } else {
            int[] allIds = this.model.getAllIds();
            int length = allIds.length;
            while (i < length) {
                id = allIds[i];
                if (!this.model.isFolder(id) && !this.model.isPinned(id)) {
                    this.model.removeItem(id);
                }
                i++;
            }
            // Re-read because the first array still holds ids removed in the loop above.
            allIds = this.model.getAllIds();
            int length2 = allIds.length;
            i = 0;
            while (i < length2) {
                id = allIds[i];
                if (this.model.isFolder(id) && this.model.getChildIds(id).length == 0) {
                    this.model.removeItem(id);
                }
                i++;
            }
        }
        setFoldersObserved(false);
        PushedFavoritesManager.getInstance().endUse();
        // suppressEvents lets the caller skip the change broadcast.
        if (!this.suppressEvents) {
            EventBus.post(new FavoritesChangedEvent());
        }
    }

    @Override
    protected final BaseSyncModel getModel() {
        return this.model;
    }

    @Override
    protected final boolean isHierarchical() {
        return true;
    }

    @Override
    protected final void clearCache() {
        // Keys 1 and 2 are the favorite and folder data types.
        this.dataCache.remove(1);
        this.dataCache.remove(2);
    }

    @Override
    protected final void saveCache() {
        // Both data types map to the same serverData object.
        this.dataCache.put(1, this.serverData);
        this.dataCache.put(2, this.serverData);
    }

    @Override
    protected final void applyServerChanges() throws TypedDataException {
        // beginUse, the transaction and the later folder batching are released in finally, in
        // reverse order, even when reportError throws.
        PushedFavoritesManager.getInstance().beginUse();
        this.model.backend.beginTransaction();
        // Records whether batching began, so finally calls endBatch only after a matching
        // beginBatch.
        boolean foldersObserved = false;
        try {
            super.applyServerChanges();
            for (SyncItem syncItem : this.serverData.items) {
                if (!isRemoved(syncItem)) {
                    int id = getLocalId(syncItem.name);
                    if (id < 0) {
                        bindNewItem(id, syncItem);
                        int createdId;
                        if (isFolder(syncItem)) {
                            FavoriteFolderEntry favoriteFolderEntry = (FavoriteFolderEntry) syncItem;
                            String title = favoriteFolderEntry.title != null ? favoriteFolderEntry.title : "";
                            // New items are created with -1 placement arguments and get their real
                            // position in pass 2.
                            createdId = this.model.backend.createFolder(-1, title);
                        } else {
                            FavoriteEntry favoriteEntry = (FavoriteEntry) syncItem;
                            String title = favoriteEntry.title != null ? favoriteEntry.title : "";
                            if (TextUtils.isEmpty(favoriteEntry.url)) {
                                reportError(String.format(Locale.US, "New favorite %s (%s) without url", new Object[]{syncItem.name, title}));
                            }
                            createdId = this.model.backend.addFavorite(-1, -1, title, favoriteEntry.url);
                        }
                        // Stores the server uuid on the new item; getIdByUuid looks items up
                        // through getIdByRemoteUuid.
                        this.model.backend.setRemoteUuid(createdId, syncItem.name);
                    }
                }
            }
            // Top-level folders are batched only for the update pass; creation in pass 1 runs
            // unbatched.
            setFoldersObserved(true);
            foldersObserved = true;
            for (SyncItem syncItem : this.serverData.items) {
                if (!isRemoved(syncItem)) {
                    int id = getLocalId(syncItem.name);
                    assert id >= 0;
                    if (isFolder(syncItem)) {
                        FavoriteFolderEntry favoriteFolderEntry = (FavoriteFolderEntry) syncItem;
                        if (favoriteFolderEntry.title != null) {
                            this.model.updateNode(id, favoriteFolderEntry.title, null);
                        }
                        if (favoriteFolderEntry.parentRemoteUuid != null) {
                            int previousId = findIdByUuid(favoriteFolderEntry.parentRemoteUuid);
                            // As with bookmarks, folders are kept at the top level, and a folder
                            // that would follow a nested item is reported and skipped.
                            if (previousId != -1 && this.model.getParentId(previousId) != -1) {
                                reportError(String.format(Locale.US, "The folder %s try to move to another folder %s", new Object[]{favoriteFolderEntry.name, favoriteFolderEntry.parentRemoteUuid}));
                                continue;
                            }
                            this.model.moveNode(id, -1, previousId);
                        }
                        continue;
                    }
                    FavoriteEntry favoriteEntry = (FavoriteEntry) syncItem;
                    // A changed description alone still triggers updateNode, with title and url
                    // possibly null.
                    if (favoriteEntry.title != null || favoriteEntry.url != null || favoriteEntry.description != null) {
                        this.model.updateNode(id, favoriteEntry.title, favoriteEntry.url);
                    }
                    // Unlike bookmarks, a move happens when either the parent or the position was
                    // sent.
                    if (favoriteEntry.parentRemoteUuid == null && favoriteEntry.parentUuid == null) {
                        continue;
                    }
                    int parentId = findIdByUuid(favoriteEntry.parentUuid);
                    int previousId = findIdByUuid(favoriteEntry.parentRemoteUuid);
                    // A previous sibling outside the target parent is reported, but the move still
                    // goes ahead.
                    if (previousId >= 0 && this.model.getParentId(previousId) != parentId) {
                        reportError(String.format(Locale.US, "%s is not parent of %s when move %s", new Object[]{favoriteEntry.parentUuid, favoriteEntry.parentRemoteUuid, favoriteEntry.name}));
                    }
                    this.model.moveNode(id, parentId, previousId);
                }
            }
            finishApply();
            this.localState.clear();
        } finally {
            if (foldersObserved) {
                setFoldersObserved(false);
            }
            this.model.backend.endTransaction();
            // Runs after the transaction ends on every exit, whether or not the apply completed.
            PushedFavoritesManager.getInstance().removeEmptyFolders();
            PushedFavoritesManager.getInstance().endUse();
            // Listeners are always told favorites changed here, unlike removeLocalItems, which
            // checks suppressEvents.
            EventBus.post(new FavoritesChangedEvent());
        }
    }

    @Override
    public final int getVersion() {
        return 3;
    }
}
