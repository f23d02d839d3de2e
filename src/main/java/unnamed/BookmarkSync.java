/*
 * Synchronises the bookmark tree with the server through BaseSync. The constructor hooks a
 * listener into the shared BookmarkManager so local edits get marked. collectItems then walks the
 * tree from root -1 and emits one FolderEntry or BookmarkEntry2 per marked item, filling only the
 * fields whose change bits are set. applyServerChanges makes two passes over the server items: the
 * first creates local items for unknown uuids, and the second applies titles, urls and positions.
 * Because of that split, a move can refer to an item created in the same batch.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class BookmarkSync extends BaseSync {
    /**
     * Process-wide manager, also used by BookmarkModel's static helpers.
     */
    static final BookmarkManager bookmarkManager = BookmarkManager.getInstance();
    private final BookmarkSyncListener listener = new BookmarkSyncListener(this, (byte) 0);
    private final BookmarkModel model = new BookmarkModel((byte) 0);

    BookmarkSync(SyncRegistry registry) {
        super(registry);
        // Hands the listener to the manager, whose onChanged, onAdded and onRemoved callbacks then
        // mark items for the next upload.
        bookmarkManager.toolbar = this.listener;
    }

    private void applyServerNode(SyncItem syncItem, SyncFlagEntry localItem, boolean isFolder) {
        initItem(syncItem, localItem);
        // type 5 marks a folder, 4 a bookmark
        syncItem.dataType = isFolder ? 5 : 4;
    }

    /**
     * Depth-first over the children of id. Only children with an entry in localState.cache produce
     * a record, but every folder is descended into whether or not it changed. As a result, a
     * changed bookmark inside an unchanged folder is still found.
     */
    private void collectNodes(SyncCallback syncCallback, int id) {
        int[] childIds = bookmarkManager.getChildIds(id);
        SparseArray sparseArray = this.localState.cache;
        int length = childIds.length;
        int i = 0;
        while (i < length) {
            int childId = childIds[i];
            SyncFlagEntry localItem = (SyncFlagEntry) sparseArray.get(childId);
            if (localItem != null) {
                BookmarkRecord itemInfo = bookmarkManager.getItemInfo(localItem.id);
                if (itemInfo.isFolder) {
                    FolderEntry syncItem = new FolderEntry();
                    applyServerNode(syncItem, localItem, true);
                    // Each field is filled only when its bit is set (2 title, 16 previous item);
                    // other fields stay null.
                    if ((localItem.flags & 2) != 0) {
                        syncItem.title = itemInfo.url;
                    }
                    if ((localItem.flags & 16) != 0) {
                        syncItem.parentRemoteUuid = getUuid(BookmarkModel.getRemoteParent(localItem.id));
                    }
                    syncCallback.onItem(syncItem);
                } else {
                    BookmarkEntry2 syncItem2 = new BookmarkEntry2();
                    applyServerNode(syncItem2, localItem, false);
                    // Bookmarks also use bit 1 for the parent uuid and bit 4 for the url.
                    if ((localItem.flags & 1) != 0) {
                        syncItem2.parentUuid = getUuid(itemInfo.id);
                    }
                    if ((localItem.flags & 16) != 0) {
                        syncItem2.parentRemoteUuid = getUuid(BookmarkModel.getRemoteParent(localItem.id));
                    }
                    if ((localItem.flags & 2) != 0) {
                        syncItem2.title = itemInfo.url;
                    }
                    if ((localItem.flags & 4) != 0) {
                        syncItem2.url = itemInfo.uuid;
                    }
                    syncCallback.onItem(syncItem2);
                }
            }
            // Recursing after the item's own record means a folder's record precedes those of its
            // contents.
            if (BookmarkModel.isFolder(childId)) {
                collectNodes(syncCallback, childId);
            }
            i++;
        }
    }

    private static boolean isFolder(SyncItem item) {
        return item.dataType == 5;
    }

    /**
     * Maps a server uuid to a local id. A non-empty uuid with no local match goes to reportError,
     * and the negative id is still returned if reportError returns. A null or empty uuid is never
     * reported.
     */
    private int findIdByUuid(String uuid) throws TypedDataException {
        int id = getLocalId(uuid);
        if (!TextUtils.isEmpty(uuid) && id < 0) {
            reportError(String.format(Locale.US, "A remote uuid %s not found in client", new Object[]{uuid}));
        }
        return id;
    }

    @Override
    public final String getTitle(String uuid) {
        return bookmarkManager.getItemInfo(bookmarkManager.getIdByTitle(uuid)).url;
    }

    @Override
    protected final int getDataType() {
        return 4;
    }

    /**
     * Base items go first, then the tree walk from root -1, then finishCollect.
     */
    @Override
    protected final void collectItems(SyncCallback syncCallback) {
        super.collectItems(syncCallback);
        collectNodes(syncCallback, -1);
        finishCollect(syncCallback);
    }

    /**
     * Lists only the root's direct children (recursive false) and removes each one; nested items
     * are not listed separately.
     */
    @Override
    protected final void removeLocalItems(boolean removeAll) {
        List<Integer> ids = new ArrayList<>();
        this.model.collectDescendants(-1, ids, false);
        for (Integer id : ids) {
            this.model.removeItem(id);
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
        // Keys 4 and 5 are the bookmark and folder data types.
        this.dataCache.remove(4);
        this.dataCache.remove(5);
    }

    @Override
    protected final void saveCache() {
        // Both data types map to the same serverData object.
        this.dataCache.put(4, this.serverData);
        this.dataCache.put(5, this.serverData);
    }

    @Override
    protected final void applyServerChanges() throws TypedDataException {
        // Base processing runs before the two passes below.
        super.applyServerChanges();
        // Pass 1: creates and binds a local item for each non-removed server record whose uuid has
        // no local id. Existing items wait for pass 2.
        for (SyncItem syncItem : this.serverData.items) {
            if (!isRemoved(syncItem)) {
                int id = getLocalId(syncItem.name);
                if (id < 0) {
                    bindNewItem(id, syncItem);
                    if (isFolder(syncItem)) {
                        FolderEntry folderEntry = (FolderEntry) syncItem;
                        String title = folderEntry.title != null ? folderEntry.title : "";
                        int previousId = findIdByUuid(folderEntry.parentRemoteUuid);
                        assert !TextUtils.isEmpty(title);
                        // The folder is only inserted while BookmarkManager is ready, and its
                        // server uuid is stored in the new BookmarkFolder.
                        if (BookmarkManager.isReady()) {
                            int nextId = bookmarkManager.nextId();
                            bookmarkManager.insertItem(new BookmarkFolder(nextId, syncItem.name, title, 0L, previousId), -1, false);
                        }
                    } else {
                        BookmarkEntry2 bookmarkEntry = (BookmarkEntry2) syncItem;
                        String title = bookmarkEntry.title != null ? bookmarkEntry.title : "";
                        // A bookmark without a url is reported, but it is still added with
                        // whatever url the server sent.
                        if (TextUtils.isEmpty(bookmarkEntry.url)) {
                            reportError(String.format(Locale.US, "New bookmark %s (%s) without url", new Object[]{syncItem.name, title}));
                        }
                        int previousId = findIdByUuid(bookmarkEntry.parentRemoteUuid);
                        bookmarkManager.addBookmark(previousId, syncItem.name, title, bookmarkEntry.url);
                    }
                }
            }
        }
        // Pass 2: titles, urls and positions are applied here. References to items created in pass
        // 1 now resolve.
        for (SyncItem syncItem : this.serverData.items) {
            if (!isRemoved(syncItem)) {
                int id = getLocalId(syncItem.name);
                assert id >= 0;
                if (isFolder(syncItem)) {
                    FolderEntry folderEntry = (FolderEntry) syncItem;
                    // A null title means unchanged, so updateNode is skipped.
                    if (folderEntry.title != null) {
                        BookmarkModel.updateNode(id, folderEntry.title, null);
                    }
                    if (folderEntry.parentRemoteUuid != null) {
                        int previousId = findIdByUuid(folderEntry.parentRemoteUuid);
                        // Folders are kept at the top level: if the item a folder should follow
                        // sits inside another folder, the move is reported and skipped. A
                        // previousId of -1 passes this check.
                        if (previousId != -1 && BookmarkModel.getParentId(previousId) != -1) {
                            reportError(String.format(Locale.US, "The folder %s try to move to another folder %s", new Object[]{folderEntry.name, folderEntry.parentRemoteUuid}));
                            continue;
                        }
                        BookmarkModel.moveToFolder(id, -1, previousId);
                    }
                    continue;
                }
                BookmarkEntry2 bookmarkEntry = (BookmarkEntry2) syncItem;
                // Title and url go together to updateNode; one of them may be null when only the
                // other changed.
                if (bookmarkEntry.title != null || bookmarkEntry.url != null) {
                    BookmarkModel.updateNode(id, bookmarkEntry.title, bookmarkEntry.url);
                }
                // A bookmark moves only when its parent uuid is sent. If the previous item is not
                // in that parent, the mismatch is reported but the move still goes ahead.
                if (bookmarkEntry.parentUuid != null) {
                    int parentId = findIdByUuid(bookmarkEntry.parentUuid);
                    int previousId = findIdByUuid(bookmarkEntry.parentRemoteUuid);
                    if (previousId >= 0 && BookmarkModel.getParentId(previousId) != parentId) {
                        reportError(String.format(Locale.US, "%s is not parent of %s when move %s", new Object[]{bookmarkEntry.parentUuid, bookmarkEntry.parentRemoteUuid, bookmarkEntry.name}));
                    }
                    BookmarkModel.moveToFolder(id, parentId, previousId);
                }
            }
        }
        // localState is cleared only after finishApply, which also discards anything recorded in
        // it during the apply.
        finishApply();
        this.localState.clear();
    }

    @Override
    public final int getVersion() {
        return 1;
    }
}
