/*
 * Keeps locally stored pushed favorites in step with the list of pushed bookmark nodes, working
 * through backend.nativeModel for all tree changes. init must run first: it sets the backend,
 * computes the thumbnail column width, loads the persisted deleted ids and replays pushes that
 * were queued while the backend was null. onFavoritesChanged drives the sync. It rebuilds the
 * pushed-id indexes, drops links whose pushed id PreinstallFavorites no longer knows, then inserts
 * new nodes and updates or reorders existing ones, threading an anchor id from one insert to the
 * next. It then removes empty top-level folders and persists the order. idToPosition, pushedIds,
 * deletedEntries and idToTitle are shared across these steps, and the indexes go stale until
 * rebuildIndexes runs again.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushedFavoritesManager implements FavoritesCallback {
    /**
     * Lazily created singleton returned by getInstance.
     */
    private static PushedFavoritesManager instance;
    /**
     * Null until init; pushFavorite queues work while it is null.
     */
    protected AppModule backend;
    /**
     * Computed in init, capped at 256 pixels.
     */
    public int columnWidth;
    public FavoritesModel favoritesModel;
    public String pushedDir;
    private FavoritesTreeListener backendListener;
    /**
     * Nesting depth of beginUse/endUse calls; listeners fire only on the 0-to-1 and 1-to-0
     * transitions.
     */
    private int activeCount;
    private String savedPagesPath;
    // pushed id -> local entry id
    protected final Map idToPosition = new HashMap();
    /**
     * Guarded by its own monitor; filled through putTitle, read by isTitleStale and emptied by
     * clearCaches.
     */
    protected final Map idToTitle = new HashMap();
    final List<EntryListener2> entryListeners = new ArrayList<>();
    /**
     * Holds PushedLifecycleListener objects notified from beginUse and endUse.
     */
    final List lifecycleListeners = new ArrayList();
    /**
     * pushFavorite requests made before init; flushPendingOperations replays them once and then
     * clears the list.
     */
    private final List pendingOperations = new LinkedList();
    /**
     * Nonzero pushed ids of top-level links and of links inside top-level folders, in tree order;
     * folder ids themselves are not included.
     */
    private final List pushedIds = new ArrayList();
    /**
     * Last saved order in buildOrder format; compared with a fresh buildOrder to detect a user
     * reorder.
     */
    public List orderedIds = new ArrayList();
    /**
     * Pushed ids the user deleted, guarded by its own monitor and persisted to
     * deleted_pushed_entries.dat; new pushed nodes with these ids are not re-inserted.
     */
    public final List deletedEntries = new ArrayList();
    protected final FavoriteFolder root;
    public final ContentIndex thumbnailCache;

    private PushedFavoritesManager() {
        this(new FavoritesRootFolder());
    }

    private PushedFavoritesManager(FavoritesRootFolder folder) {
        root = folder;
        thumbnailCache = new ContentIndex();
    }

    /**
     * Chooses the wrapper class from the native entry type: folder types get NativeFolderEntry,
     * and all others get BasePresenterImpl.
     */
    static Bookmark createEntry(PushedFavoritesManager manager, int entryId) {
        return EntryTypes.isFolderType(manager.backend.nativeModel.getEntryType(entryId))
                ? new NativeFolderEntry(manager.backend, entryId)
                : new BasePresenterImpl(manager.backend, entryId);
    }

    public static synchronized PushedFavoritesManager getInstance() {
        PushedFavoritesManager pushedFavoritesManager;
        synchronized (PushedFavoritesManager.class) {
            if (instance == null) {
                instance = new PushedFavoritesManager();
            }
            pushedFavoritesManager = instance;
        }
        return pushedFavoritesManager;
    }

    private void insertInto(int entryId, int parentId, int beforeId) {
        backend.nativeModel.insertInto(entryId, parentId, beforeId);
    }

    private void updateEntry(int entryId, String title, String iconUrl, byte[] thumb) {
        backend.nativeModel.updateEntry(entryId, title, iconUrl, thumb);
    }

    /**
     * A pushed id of 0 means the entry did not come from a push, so it is left out of the map.
     */
    private static void indexEntry(Bookmark entry, Map map) {
        int pushedId = entry.pushedId();
        if (pushedId != 0) {
            map.put(pushedId, entry.getId());
        }
    }

    /**
     * Depth-first walk that appends the URL of every leaf, including leaves in nested folders; any
     * non-folder entry is assumed to be a BasePresenterImpl.
     */
    public static void collectUrls(FavoriteFolder fav, JSONArray jsonArray) {
        assert fav != null;
        int len = fav.getChildCount();
        for (int i = 0; i < len; i++) {
            Bookmark entry = fav.getChild(i);
            assert jsonArray != null;
            if (entry.isFolder()) {
                collectUrls((FavoriteFolder) entry, jsonArray);
            } else {
                jsonArray.put(((BasePresenterImpl) entry).getUrl());
            }
        }
    }

    static void putTitle(PushedFavoritesManager manager, int id, String title) {
        synchronized (manager.idToTitle) {
            manager.idToTitle.put(id, title);
        }
    }

    /**
     * Writes the whole list with Java serialization, replacing the file. Exceptions are caught and
     * not rethrown, and the stream is closed in finally either way.
     */
    private static void saveList(List list, File file) {
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(list);
        } catch (Exception e) {
            e.getMessage();
        } finally {
            IoUtils.closeAll(objectOutputStream);
        }
    }

    /**
     * True when the native title of local entry pos differs from the pushed title, or when
     * idToTitle's stored string for pushId differs from iconUrl.
     */
    private boolean isEntryChanged(int pos, int pushId, String title, String iconUrl) {
        assert title != null;
        return !title.equals(getTitle(pos)) || isTitleStale(pushId, iconUrl);
    }

    /**
     * The boolean result lets deleteEntry OR the results together to learn whether anything was
     * recorded.
     */
    private static boolean addIdIfPresent(Bookmark entry, List pushedIds) {
        int pushedId = entry.pushedId();
        if (pushedId != 0) {
            pushedIds.add(pushedId);
        }
        return pushedId != 0;
    }

    /**
     * Returns true once at least two children count. With allNew false, existing children count
     * along with new children that are not deleted; with allNew true, only new, non-deleted
     * children count. For example, with allNew true and children [existing, new, new-but-deleted],
     * the count is 1, so the result is false.
     */
    private boolean shouldShowFolder(BookmarkFolderNode folderNode, boolean allNew) {
        boolean z = false;
        int newCount = 0;
        for (BookmarkNode child : (List<BookmarkNode>) folderNode.children) {
            if (!isNew(child.pushedId)) {
                if (!allNew) {
                    newCount++;
                }
            } else if (!isDeleted(child.pushedId)) {
                newCount++;
            }
            if (newCount > 1) {
                z = true;
                break;
            }
        }
        return z;
    }

    /**
     * True if any direct child carries a pushed id; nested folders are not searched.
     */
    private static boolean hasChildIds(FavoriteFolder fav) {
        boolean z = false;
        int i = 0;
        while (i < fav.getChildCount()) {
            if (fav.getChild(i).pushedId() != 0) {
                z = true;
                break;
            }

            i++;
        }
        return z;
    }

    public static int getIconResId() {
        return R.drawable.ic_menu_pushed;
    }

    /**
     * Returns the native model's previous id for the entry, which the sync uses as an insertion
     * anchor.
     */
    private int getPositionOf(int entryId) {
        return backend.nativeModel.getPreviousId(entryId);
    }

    private void removeEntry(int entryId) {
        backend.nativeModel.removeEntry(entryId);
    }

    private String getTitle(int entryId) {
        return backend.nativeModel.getTitle(entryId);
    }

    /**
     * Only runs when a backend exists, so pushFavorite inside the loop never re-queues. The list
     * is cleared afterwards so each request replays once.
     */
    private void flushPendingOperations() {
        if (backend != null) {
            for (PendingFavorite psc : (List<PendingFavorite>) pendingOperations) {
                pushFavorite(psc.key, psc.code, psc.firstKey);
            }
            pendingOperations.clear();
        }
    }

    /**
     * Scans the root and one folder level only. The first pass fills pushedIds with link ids; the
     * second maps every pushed id, folders included, to its local id. Call this after any tree
     * change, or isNew and idToPosition lookups go stale.
     */
    private void rebuildIndexes() {
        pushedIds.clear();
        for (int i = 0; i < root.getChildCount(); i++) {
            Bookmark pushedEntry = root.getChild(i);
            if (pushedEntry.isFolder()) {
                FavoriteFolder folder = (FavoriteFolder) pushedEntry;
                int j = 0;
                while (j < folder.getChildCount()) {
                    Bookmark entry = folder.getChild(j);
                    addIdIfPresent(entry, pushedIds);
                    j++;
                }
            } else {
                addIdIfPresent(pushedEntry, pushedIds);
            }
        }
        idToPosition.clear();
        for (int i = 0; i < root.getChildCount(); i++) {
            Bookmark pushedEntry = root.getChild(i);
            indexEntry(pushedEntry, idToPosition);
            if (pushedEntry.isFolder()) {
                FavoriteFolder folder = (FavoriteFolder) pushedEntry;
                for (int j = 0; j < folder.getChildCount(); j++) {
                    Bookmark entry = folder.getChild(j);
                    indexEntry(entry, idToPosition);
                }
            }
        }
    }

    // 0 marks a folder without pushed id that holds pushed entries, -1 closes a folder's entries.
    private List buildOrder() {
        // Example: root [link 5, folder with pushed id 0 holding links 7 and 0] gives [5, 0, 7,
        // -1]. A folder with pushed id 9 holding link 7 gives [9, 7, -1]. A folder whose children
        // have no pushed ids contributes only its own id, if it has one.
        List list = new ArrayList();
        for (int i = 0; i < root.getChildCount(); i++) {
            Bookmark child = root.getChild(i);
            addIdIfPresent(child, list);
            if (child.isFolder()) {
                FavoriteFolder folder = (FavoriteFolder) child;
                boolean hasChildIds = hasChildIds(folder);
                if (hasChildIds && folder.pushedId() == 0) {
                    list.add(0);
                }
                if (hasChildIds) {
                    for (int j = 0; j < folder.getChildCount(); j++) {
                        addIdIfPresent(folder.getChild(j), list);
                    }
                    list.add(-1);
                }
            }
        }
        return list;
    }

    /**
     * Returns the new local id, which the sync loop uses as the anchor for the next insert.
     */
    final int insertPushed(int folderId, int beforeId, BookmarkLinkNode node, byte[] thumbs) {
        return backend.nativeModel.insertPushedEntry(folderId,
                beforeId, node.pushedId, node.title, node.url, node.iconUrl, thumbs);
    }

    final int insertFolder(int beforeId, BookmarkFolderNode node) {
        return backend.nativeModel.insertFolderNode(beforeId, node.pushedId, node.title);
    }

    public final int pushFavorite(String title, String url, String iconUrl) {
        if (backend == null) {
            pendingOperations.add(new PendingFavorite(title, url, iconUrl));
            return -1;
        }
        int id = root.getId();
        int pos = backend.nativeModel.getFolderPosition(id);
        return backend.nativeModel.addFavorite(-1, pos, title, TextUtils.isEmpty(iconUrl) ? url : iconUrl);
    }

    /**
     * Returns -1 without touching the model when there is no thumbnail; otherwise inserts with
     * pushed id 0 and an empty icon URL.
     */
    public final int pushFavoriteWithThumb(String title, String url, byte[] thumb) {
        if (thumb == null) {
            return -1;
        }
        int id = root.getId();
        int pos = backend.nativeModel.getFolderPosition(id);
        return backend.nativeModel.insertPushedEntry(-1, pos, 0, title, url, "", thumb);
    }

    /**
     * Depth-first search: folders are recursed into and never tested themselves, and leaves are
     * tested with the predicate. Returns the first match in child order, or null.
     */
    public final Bookmark findEntry(EntryPredicate predicateFunc, FavoriteFolder folder) {
        for (int i = 0; i < folder.getChildCount(); i++) {
            Bookmark entry;
            if (folder.getChild(i).isFolder()) {
                entry = findEntry(predicateFunc, (FavoriteFolder) folder.getChild(i));
            } else {
                entry = folder.getChild(i);
                if (!predicateFunc.matches(entry)) {
                    entry = null;
                }
            }
            if (entry != null) {
                return entry;
            }
        }
        return null;

    }

    /**
     * Uses TitleFilter, so the given string is tested against each leaf through matchesTitle with
     * exact false.
     */
    public final Bookmark findByUrl(String url) {
        return findEntry(new TitleFilter(this, url), root);
    }

    /**
     * Does nothing for a null thumbnail; otherwise rewrites the entry with the given string and
     * the entry's current native URL.
     */
    public final void setThumbnail(int entryId, String url, byte[] thumb) {
        if (thumb != null) {
            String iconUrl = backend.nativeModel.getUrl(entryId);
            updateEntry(entryId, url, iconUrl, thumb);
        }
    }

    /**
     * The order matters. The backend is assigned before any nativeModel call, pushedDir is set
     * before the deleted-ids file is read, and pending pushes are flushed last so they reach a
     * fully set-up backend.
     */
    public final void init(Context context, AppModule backend) {
        AddFolderItem addFolderItem = ((FavoritesRootFolder) this.root).folderItem;
        addFolderItem.setTitle(context.getString(R.string.base_add_folder_item_text));
        this.thumbnailCache.add(addFolderItem.getKey(), addFolderItem);
        this.backend = backend;
        Resources resources = context.getResources();
        int columnCnt = resources.getInteger(R.integer.speeddial_max_cols);
        int marginH1 = resources.getDimensionPixelSize(R.dimen.favorites_margin_horizontal);
        int marginH2 = resources.getDimensionPixelSize(R.dimen.favorites_item_margin_horizontal);
        int margin = resources.getDimensionPixelSize(R.dimen.favorites_item_margin_vertical);
        int padding1 = resources.getDimensionPixelSize(R.dimen.favorites_item_padding_horizontal);
        int padding2 = resources.getDimensionPixelSize(R.dimen.favorites_item_padding_vertical);
        // Integer arithmetic. For example, a 1080 px minimum display dimension, 48 px horizontal
        // margins, 16 px item margin, 16 px combined item padding and 4 columns give (1080 - 48 -
        // 48 - 64) / 4 = 230, below the 256 cap.
        this.columnWidth = Math.min(256, (DisplayUtils.getMinDisplayDimension() - (marginH1 + marginH2) -
                (margin * (columnCnt - 1)) - ((padding1 + padding2) *
                columnCnt)) / columnCnt);
        this.backend.nativeModel.setThumbnailSize(resources.getDimensionPixelSize(R.dimen.favorite_image_height), this.columnWidth);
        this.savedPagesPath = PathUtils.getDataDirectory(context).getPath() + File.separator + "saved_pages";
        File pages = new File(this.savedPagesPath);
        if (!pages.exists()) {
            pages.mkdirs();
        }
        backend.nativeModel.setRootTitle(resources.getString(R.string.bookmarks_page_root_title));
        backend.nativeModel.setDefaultFolderTitle(resources.getString(R.string.bookmarks_page_mobile_bookmarks));
        backendListener = new FavoritesTreeListener(this, (byte) 0);
        backend.nativeModel.addBackendListener(this.backendListener);
        AppModule.instance.nativeModel.setMaxWidth(DisplayUtils.getMinDisplayDimension());
        pushedDir = context.getDir("pushed_favorites", 0).getAbsolutePath();
        // Registers this manager only when PreinstallFavorites has no listener yet, so an existing
        // listener is kept.
        if (PreinstallFavorites.getInstance().listener == null) {
            PreinstallFavorites.getInstance().setListener(this);
        }
        File deletesFile = new File(pushedDir, "deleted_pushed_entries.dat");
        // Loaded under the same monitor that writers use. A read failure is caught and leaves the
        // list as it was; the loaded ids are appended rather than replacing entries.
        synchronized (this.deletedEntries) {
            if (deletesFile.exists()) {
                ObjectInputStream ois = null;
                try {
                    ois = new ObjectInputStream(new FileInputStream(deletesFile));
                    this.deletedEntries.addAll((ArrayList) ois.readObject());
                } catch (Exception e) {
                    e.getMessage();
                } finally {
                    IoUtils.closeAll(ois);
                }
            }
        }
        flushPendingOperations();
    }

    /**
     * First posts the URL, or a folder's URLs, as JSON on the EventBus, ignoring JSON errors. It
     * then records pushed ids so the sync will not bring the entry back: a folder's direct
     * children are recorded, not the folder's own id. The file is written only when at least one
     * id was added. The native removal comes last.
     */
    public final void deleteEntry(Bookmark entry) {
        boolean adding = false;
        try {
            JSONObject json = new JSONObject();
            if (entry.isFolder()) {
                JSONArray urlsJson = new JSONArray();
                collectUrls((FavoriteFolder) entry, urlsJson);
                json.put(JsonKey.URLS.toString(), urlsJson);
            } else {
                json.put(JsonKey.URL.toString(), ((BasePresenterImpl) entry).getUrl());
            }
            EventBus.post(new JsonWrapper(json));
        } catch (JSONException e) {
        }
        synchronized (this.deletedEntries) {
            if (entry.isFolder()) {
                FavoriteFolder folder = (FavoriteFolder) entry;
                for (int i = 0; i < folder.getChildCount(); i++) {
                    adding |= addIdIfPresent(folder.getChild(i), this.deletedEntries);
                }
            } else {
                adding |= addIdIfPresent(entry, this.deletedEntries);
            }
            if (adding) {
                synchronized (this.deletedEntries) {
                    if (!deletedEntries.isEmpty()) {
                        File file = new File(this.pushedDir, "deleted_pushed_entries.dat");
                        saveList(this.deletedEntries, file);
                    }
                }
            }
        }
        this.backend.nativeModel.removeEntry(entry.getId());
    }

    /**
     * Handles three cases, with dropping always at the top level. If both are folders, the dragged
     * folder's children move into dropping, which takes the dragged title if its own is empty, and
     * the dragged folder is deleted. If a folder is dragged onto a link, the link moves into that
     * folder and the folder takes the link's old place. If a link is dragged, a new untitled
     * folder is created at the dropping position and both links go into it.
     */
    public final void mergeEntries(Bookmark dropping, Bookmark dragged) {
        assert (!(dropping instanceof LegacyBookmarkFolderItem) && !(dragged instanceof LegacyBookmarkFolderItem));
        assert this.backend.nativeModel.getParentId(dropping.getId()) == -1;
        int movingPosition;
        int parentId;
        if (dragged.isFolder()) {
            if (dropping.isFolder()) {
                FavoriteFolder dstFolder = (FavoriteFolder) dragged;
                FavoriteFolder srcFolder = (FavoriteFolder) dropping;
                dstFolder.beginBatch();
                // Always takes child 0, so the loop depends on each move removing that child from
                // the dragged folder.
                while (dstFolder.getChildCount() > 0) {
                    moveToFolder(dstFolder.getChild(0), srcFolder);
                }
                dstFolder.endBatch();
                String srcTitle = srcFolder.getTitle();
                String dstTitle = dstFolder.getTitle();
                if (srcTitle.length() == 0 && dstTitle.length() > 0) {
                    srcFolder.setTitle(dstTitle);
                }
                deleteEntry(dstFolder);
            } else {
                movingPosition = this.backend.nativeModel.getPosition(dropping.getId());
                // If the position reported for dropping equals the dragged folder's id, the
                // dragged folder's own position is used as the target instead.
                if (movingPosition == dragged.getId()) {
                    movingPosition = this.backend.nativeModel.getPosition(dragged.getId());
                }

                parentId = dropping.parent.getId();
                moveBefore(dropping, (FavoriteFolder) dragged, null);
                this.backend.nativeModel.insertInto(dragged.getId(), parentId, movingPosition);
            }
        } else {
            movingPosition = this.backend.nativeModel.getPosition(dropping.getId());
            parentId = this.backend.nativeModel.createFolder(movingPosition, "");
            this.backend.nativeModel.insertInto(dragged.getId(), parentId, -1);
            this.backend.nativeModel.insertInto(dropping.getId(), parentId, -1);
        }
    }

    /**
     * The anchor comes from the native model's folder position for the target folder.
     */
    public final void moveToFolder(Bookmark fav, FavoriteFolder folder) {
        int position = this.backend.nativeModel.getFolderPosition(folder.getId());
        this.backend.nativeModel.insertInto(fav.getId(), folder.getId(), position);
    }

    /**
     * A null next becomes anchor -1; otherwise next's id is the anchor and must be in the same
     * folder.
     */
    public final void moveBefore(Bookmark fav, FavoriteFolder folder, Bookmark next) {
        assert next == null || next.parent == folder;
        assert fav != next;
        int previousId = next != null ? next.getId() : -1;
        this.backend.nativeModel.insertInto(fav.getId(), folder.getId(), previousId);
    }

    /**
     * Never touches id -1, the root or the pushed root. An empty folder is removed. A folder with
     * one child has that child moved to the top level at the folder's position before the folder
     * is removed. Folders with two or more children are left alone.
     */
    public final void removeEmptyFolder(FavoriteFolder folder2) {
        if (folder2.getChildCount() == 0 && folder2.getId() != -1 && folder2.getId() != this.backend.nativeModel.getRootId() &&
                folder2.getId() != this.backend.nativeModel.getPushedRootId()) {
            this.backend.nativeModel.removeEntry(folder2.getId());
        } else if (folder2.getChildCount() == 1 && folder2.getId() != -1 && folder2.getId() != this.backend.nativeModel.getRootId() &&
                folder2.getId() != this.backend.nativeModel.getPushedRootId()) {
            Bookmark secondEntry = folder2.getChild(0);
            this.backend.nativeModel.insertInto(secondEntry.getId(), -1, this.backend.nativeModel.getPosition(folder2.getId()));
            this.backend.nativeModel.removeEntry(folder2.getId());
        }
    }

    public final void addEntryListener(EntryListener2 l) {
        entryListeners.add(l);
    }

    /**
     * Reads under the list's monitor because deleteEntry and init modify it.
     */
    public final boolean isDeleted(int id) {
        boolean b;
        synchronized (deletedEntries) {
            b = deletedEntries.contains(id);
        }
        return b;
    }

    /**
     * True when nothing is stored for the key, or when the stored string differs. The sync passes
     * a pushed id and an icon URL here.
     */
    public final boolean isTitleStale(int pos, String title) {
        assert title != null;
        synchronized (idToTitle) {
            return !idToTitle.containsKey(pos) || !title.equals(idToTitle.get(pos));
        }
    }

    @Override
    public final boolean onFavoritesChanged(List favorites) {
        // The change event is posted before any local tree work.
        EventBus.post(new PushedFavoritesChangedEvent());
        // Once the setting is on it stays on here; when it is off, the current order is compared
        // with the last saved order, and any difference turns it on.
        boolean shouldBackup = SettingsManager.getInstance().isSettingOn("pushed_relative_order_changed");
        if (!shouldBackup) {
            List newOrderedIds = buildOrder();
            if (orderedIds.size() != newOrderedIds.size()) {
                shouldBackup = true;
            } else if (!orderedIds.equals(newOrderedIds)) {
                shouldBackup = true;
            } else {
                shouldBackup = false;
            }
            if (shouldBackup) {
                SettingsManager.getInstance().setBoolean("pushed_relative_order_changed", true);
            }
        }
        // Indexes must be fresh before pruning; the lookup below unboxes the local id, so each id
        // in pushedIds must have a mapping, which rebuildIndexes ensures.
        rebuildIndexes();
        // Remove local entries whose pushed id is no longer known.
        for (int pushedId : (List<Integer>) this.pushedIds) {
            if (!PreinstallFavorites.getInstance().containsFavorite(pushedId)) {
                removeEntry(((Integer) idToPosition.get(pushedId)).intValue());
            }
        }
        // Rebuilt again because the removals above left both indexes stale.
        rebuildIndexes();
        boolean allNew = pushedIds.isEmpty();
        // When true, existing entries keep their places and only new ones are inserted after an
        // anchor; when false, existing entries are also moved to follow the pushed order.
        boolean shouldInsertAfterRootOrRelativeOrder = shouldBackup || allNew;
        int cnt = favorites.size();
        int prevId = -1;
        if (shouldInsertAfterRootOrRelativeOrder) {
            // With no local pushed links left, the anchor is -1; otherwise the previous id of -1
            // is used.
            prevId = allNew ? -1 : getPositionOf(-1);
        } else {
            // Skips leading nodes whose pushed id has no local entry. For example, [new, new,
            // existing X] stops at index 2 and anchors at X's native position. If every node is
            // new, the anchor is the last top-level position.
            int firstNewIndex = 0;
            while (firstNewIndex < cnt && isNew(((BookmarkNode) favorites.get(firstNewIndex)).pushedId)) {
                firstNewIndex++;
            }
            if (firstNewIndex == cnt) {
                prevId = backend.nativeModel.getLastPosition(-1);
            } else {
                int firstNewId = (Integer) idToPosition.get(((BookmarkNode) favorites.get(firstNewIndex)).pushedId);
                prevId = backend.nativeModel.getPosition(firstNewId);
            }
        }
        // prevId is threaded through the loop: each placed entry becomes the anchor for the next
        // top-level node.
        for (BookmarkNode topNode : (List<BookmarkNode>) favorites) {
            new StringBuilder("prev = ").append(prevId).append(" ,title = ").append(getTitle(prevId));
            BookmarkLinkNode favoriteItem;
            BookmarkFolderNode folderItem;
            int folder;
            int i;
            byte[] thumbs;
            String title;
            String iconUrl;
            if (!topNode.isFolder()) {
                favoriteItem = (BookmarkLinkNode) topNode;
                // A new link is inserted only when it is not deleted and has a thumbnail;
                // otherwise it is skipped, and prevId is unchanged.
                if (isNew(favoriteItem.pushedId)) {
                    if (!isDeleted(favoriteItem.pushedId)) {
                        new StringBuilder("new pushed, pushed id = ").append(favoriteItem.pushedId).append(", title = ").append
                                (favoriteItem.title);
                        thumbs = PreinstallFavorites.getInstance().getThumbnail(favoriteItem.pushedId);
                        new StringBuilder("new pushed favorite's thumbs is not null? ").append(thumbs != null);
                        if (thumbs != null) {
                            prevId = insertPushed(-1, prevId, favoriteItem, thumbs);
                        }
                    }
                } else {
                    new StringBuilder("already existed, pushed id = ").append(favoriteItem.pushedId).append(", title = ").append
                            (favoriteItem.title);
                    i = (Integer) this.idToPosition.get(favoriteItem.pushedId);
                    // The thumbnail is fetched again only when the stored string is stale;
                    // otherwise updateEntry gets null for it.
                    if (isEntryChanged(i, favoriteItem.pushedId, favoriteItem.title, favoriteItem.iconUrl)) {
                        title = favoriteItem.title;
                        iconUrl = favoriteItem.iconUrl;
                        thumbs = null;
                        if (isTitleStale(favoriteItem.pushedId, favoriteItem.iconUrl)) {
                            thumbs = PreinstallFavorites.getInstance().getThumbnail(favoriteItem.pushedId);
                        }
                        updateEntry(i, title, iconUrl, thumbs);
                    }
                    if (!shouldInsertAfterRootOrRelativeOrder) {
                        insertInto(i, -1, prevId);
                        prevId = i;
                    }
                }
            } else {
                folderItem = (BookmarkFolderNode) topNode;
                new StringBuilder("folderPushId = ").append(folderItem.pushedId).append(", folderName = ").append(folderItem.title);
                // Folders without children are skipped entirely.
                if (folderItem.getChildCount() != 0) {
                    folder = -1;
                    int prevAfterFolder;
                    if (isNew(folderItem.pushedId)) {
                        // A new folder is created only when shouldShowFolder approves it;
                        // otherwise folder stays -1, and its children are placed at the top level.
                        if (shouldShowFolder(folderItem, shouldInsertAfterRootOrRelativeOrder)) {
                            folder = insertFolder(prevId, folderItem);
                            if (shouldInsertAfterRootOrRelativeOrder) {
                                prevAfterFolder = folder;
                            } else {
                                prevAfterFolder = prevId;
                            }
                        } else {
                            prevAfterFolder = prevId;
                        }
                    } else {
                        folder = (Integer) idToPosition.get(folderItem.pushedId);
                        if (!shouldInsertAfterRootOrRelativeOrder) {
                            insertInto(folder, -1, prevId);
                        }
                        prevAfterFolder = prevId;
                    }
                    // In keep-in-place mode, children anchor from the folder's previous id;
                    // otherwise the first child anchors at -1 inside the folder.
                    int prevInFolder = shouldInsertAfterRootOrRelativeOrder ? getPositionOf(folder) : -1;
                    Iterator iterator = folderItem.children.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            prevId = prevAfterFolder;
                            break;
                        }
                        BookmarkLinkNode favoriteItem2 = (BookmarkLinkNode) iterator.next();
                        new StringBuilder("prevInFolder = ").append(prevInFolder).append(", title = ").append(getTitle(prevInFolder));
                        if (isNew(favoriteItem2.pushedId)) {
                            if (!isDeleted(favoriteItem2.pushedId)) {
                                new StringBuilder("new pushed, pushed id = ").append(favoriteItem2.pushedId).append(", title = ")
                                        .append(favoriteItem2.title);
                                thumbs = PreinstallFavorites.getInstance().getThumbnail(favoriteItem2.pushedId);
                                new StringBuilder("new pushed favorite's thumbs is not null? ").append(thumbs != null);
                                // prevId becomes the new local id, or 0 when the child was skipped
                                // for a missing thumbnail or a deletion.
                                prevId = thumbs != null
                                        ? insertPushed(folder, folder == -1 ? prevAfterFolder : prevInFolder, favoriteItem2, thumbs)
                                        : 0;
                            } else {
                                prevId = 0;
                            }
                        } else {
                            new StringBuilder("already existed, pushed id = ").append(favoriteItem2.pushedId).append(", title = ")
                                    .append(favoriteItem2.title);
                            prevId = (Integer) idToPosition.get(favoriteItem2.pushedId);
                            if (isEntryChanged(prevId, favoriteItem2.pushedId, favoriteItem2.title, favoriteItem2.iconUrl)) {
                                title = favoriteItem2.title;
                                iconUrl = favoriteItem2.iconUrl;
                                thumbs = null;
                                if (isTitleStale(favoriteItem2.pushedId, favoriteItem2.iconUrl)) {
                                    thumbs = PreinstallFavorites.getInstance().getThumbnail(favoriteItem2.pushedId);
                                }
                                updateEntry(prevId, title, iconUrl, thumbs);
                            }
                            if (!shouldInsertAfterRootOrRelativeOrder) {
                                insertInto(prevId, folder, folder == -1 ? prevAfterFolder : prevInFolder);
                            } else {
                                prevId = 0;
                            }
                        }
                        // A 0 result keeps the previous in-folder anchor. When children go to the
                        // top level (folder -1), the loop stops after the first child that got a
                        // nonzero id, leaving that id as the next top-level anchor.
                        if (prevId != 0) {
                            if (folder == -1) {
                                break;
                            }
                        } else {
                            prevId = prevInFolder;
                        }
                        prevInFolder = prevId;
                    }
                    // In reorder mode, the real folder becomes the anchor for the next top-level
                    // node.
                    if (!shouldInsertAfterRootOrRelativeOrder && folder != -1) {
                        prevId = folder;
                    }
                }
            }
        }
        // Folders that ended up empty after the sync are dropped.
        removeEmptyFolders();
        // The order is saved only when no reorder was detected, so the earlier saved order stays
        // the reference once a reorder is seen.
        if (!shouldBackup) {
            saveOrder();
        }
        return true;
    }

    /**
     * Uses UrlFilter2, so the given string is tested against each leaf through matchesUrl.
     */
    public final Bookmark findByTitle(String s) {
        return findEntry(new UrlFilter2(this, s), root);
    }

    public final FavoriteFolder getRoot() {
        return root;
    }

    /**
     * Reflects idToPosition as of the last rebuildIndexes.
     */
    public final boolean isNew(int pos) {
        return !idToPosition.containsKey(pos);
    }

    public final File getSavedPagesDir() {
        return new File(savedPagesPath);
    }

    /**
     * Listeners get onStart only when the count goes from 0 to 1.
     */
    public final void beginUse() {
        activeCount++;
        if (activeCount == 1) {
            for (PushedLifecycleListener lifecycleListener : (List<PushedLifecycleListener>) lifecycleListeners) {
                lifecycleListener.onStart();
            }
        }
    }

    /**
     * Must be paired with beginUse; listeners get onStop only when the count returns to 0.
     */
    public final void endUse() {
        assert activeCount > 0;
        activeCount--;
        if (activeCount == 0) {
            for (PushedLifecycleListener lifecycleListener : (List<PushedLifecycleListener>) lifecycleListeners) {
                lifecycleListener.onStop();
            }
        }
    }

    /**
     * Only the root's direct children are checked, and folders nested deeper are not examined.
     */
    public final void removeEmptyFolders() {
        for (int i = 0; i < root.getChildCount(); i++) {
            Bookmark child = root.getChild(i);
            if (child.isFolder() && ((FavoriteFolder) child).getChildCount() == 0) {
                removeEntry(child.getId());
            }
        }
    }

    /**
     * Replaces the in-memory order and persists it to local_pushed_orders.dat in pushedDir.
     */
    public final void saveOrder() {
        orderedIds = buildOrder();
        File file = new File(pushedDir, "local_pushed_orders.dat");
        saveList(orderedIds, file);
    }

    /**
     * Clears native data first, then the title map under its monitor.
     */
    final void clearCaches() {
        backend.nativeModel.clearAll();
        synchronized (idToTitle) {
            this.idToTitle.clear();
        }
    }
}
