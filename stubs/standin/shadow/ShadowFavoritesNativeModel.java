package standin.shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the engine's speed dial tree (the natives of unnamed.FavoritesNativeModel), kept in
 * memory. The root is -1 (it also holds the pushed entries); entries get ids from 1 up, each with a
 * parent, its place among the siblings, title, url, thumbnail file, type (0 favorite, 1 folder,
 * 2 pushed favorite, 3 pushed folder), pushed id and uuid. Backend listeners (ViewHandle) hear
 * drawRegion(id, parent, previous) for an added entry, setBounds(id, oldParent, oldPrevious,
 * newParent, newPrevious) for a move, setWindowState(id, parent, previous, type, isFolder, uuid)
 * for a removal and setFlags(id, thumbnail, icon, title, position) for a change; a new listener
 * first hears the whole tree, then flush() and setProperty("loaded", 1). After each test the tree
 * is emptied and the listeners forgotten (the app registers its own again when it starts).
 * Sync knows an entry by the uuid that sync set for it, else by its own; a removal is told
 * before the entry goes.
 */
@Implements(className = "unnamed.FavoritesNativeModel", isInAndroidSdk = false)
public class ShadowFavoritesNativeModel {

    private static final int ROOT = -1;
    private static final int FAVORITE = 0;
    private static final int FOLDER = 1;
    private static final int PUSHED_FAVORITE = 2;
    private static final int PUSHED_FOLDER = 3;

    /** One speed dial entry. */
    private static final class Entry {
        final int id;
        final int type;
        final String uuid = UUID.randomUUID().toString();
        int parent = ROOT;
        int pushedId;
        String title;
        String url;
        String iconUrl;
        String thumbnail;
        String remoteUuid;

        Entry(int id, int type) {
            this.id = id;
            this.type = type;
        }

        boolean isFolder() {
            return type == FOLDER || type == PUSHED_FOLDER;
        }

        /** The uuid that sync knows the entry under: the one sync set, else its own. */
        String syncUuid() {
            return remoteUuid != null && !remoteUuid.isEmpty() ? remoteUuid : uuid;
        }
    }

    /** The stand-ins that have listeners or entries, so that {@link #reset()} can empty them. */
    private static final List<ShadowFavoritesNativeModel> USED = new ArrayList<>();

    private final Map<Integer, Entry> entries = new HashMap<>();
    private final Map<Integer, List<Integer>> children = new HashMap<>();
    private final List<Object> listeners = new ArrayList<>();
    private final List<Object[]> batch = new ArrayList<>();
    private int transactions;
    /** From 1: id 0 is the root folder's own add-folder item (AddFolderItem). */
    private int nextId = 1;
    private String rootTitle = "";
    private String defaultFolderTitle = "";

    @Implementation
    protected void addBackendListener(@ClassName("unnamed.ViewHandle") Object listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!USED.contains(this)) {
            USED.add(this);
        }
        replay(listener, ROOT);
        Listeners.call(listener, "flush");
        Listeners.call(listener, "setProperty", "loaded", 1);
    }

    /**
     * Empties the tree, as a new install has it, and forgets the listeners of the test that ended
     * (they belong to its app and activities). The tree is emptied while those still hear it: the
     * app's mirror of it is a singleton that the next test's app starts from.
     */
    @Resetter
    public static void reset() {
        for (ShadowFavoritesNativeModel model : USED) {
            model.batch.clear();
            model.transactions = 0;
            model.clearAll();
            model.listeners.clear();
        }
        USED.clear();
    }

    private void replay(Object listener, int folder) {
        for (int id : new ArrayList<>(kids(folder))) {
            Listeners.call(listener, "drawRegion", id, folder, getPreviousId(id));
            if (entries.get(id).isFolder()) {
                replay(listener, id);
            }
        }
    }

    @Implementation
    protected int getRootId() {
        return ROOT;
    }

    @Implementation
    protected int getPushedRootId() {
        return ROOT;
    }

    @Implementation
    protected int getFolderId() {
        return ROOT;
    }

    @Implementation
    protected int getEntryType(int id) {
        Entry e = entries.get(id);
        return e == null ? (id == ROOT ? FOLDER : -1) : e.type;
    }

    @Implementation
    protected boolean isFolder(int id) {
        Entry e = entries.get(id);
        return id == ROOT || e != null && e.isFolder();
    }

    @Implementation
    protected boolean hasChildren(int id) {
        return !kids(id).isEmpty();
    }

    @Implementation
    protected int getParentId(int id) {
        Entry e = entries.get(id);
        return e == null ? ROOT : e.parent;
    }

    @Implementation
    protected int getPreviousId(int id) {
        Entry e = entries.get(id);
        if (e == null) {
            return -1;
        }
        List<Integer> siblings = kids(e.parent);
        int i = siblings.indexOf(id);
        return i > 0 ? siblings.get(i - 1) : -1;
    }

    @Implementation
    protected int getPosition(int id) {
        return getPreviousId(id);
    }

    @Implementation
    protected int getFolderPosition(int folderId) {
        List<Integer> list = kids(folderId);
        return list.isEmpty() ? -1 : list.get(list.size() - 1);
    }

    @Implementation
    protected int getLastPosition(int folderId) {
        return getFolderPosition(folderId);
    }

    @Implementation
    protected String getTitle(int id) {
        Entry e = entries.get(id);
        return id == ROOT ? rootTitle : e == null ? null : e.title;
    }

    @Implementation
    protected String getUrl(int id) {
        Entry e = entries.get(id);
        return e == null ? null : e.url;
    }

    @Implementation
    protected String getThumbnailPath(int id) {
        Entry e = entries.get(id);
        return e == null ? null : e.thumbnail;
    }

    @Implementation
    protected int getPushedId(int id) {
        Entry e = entries.get(id);
        return e == null ? 0 : e.pushedId;
    }

    /** The titles of the folders from the root down to the entry, joined by '/'. */
    @Implementation
    protected String getPath(int id) {
        StringBuilder path = new StringBuilder();
        for (Entry e = entries.get(id); e != null; e = entries.get(e.parent)) {
            path.insert(0, "/" + (e.title == null || e.title.isEmpty() ? defaultFolderTitle : e.title));
        }
        return path.length() == 0 ? "/" : path.toString();
    }

    @Implementation
    protected void setTitle(int id, String title) {
        Entry e = entries.get(id);
        if (e != null) {
            e.title = title;
            tell("setFlags", id, false, false, true, false);
        }
    }

    @Implementation
    protected void insertInto(int id, int parentId, int previousId) {
        Entry e = entries.get(id);
        if (e == null || parentId == id || (parentId != ROOT && !isFolder(parentId))) {
            return;
        }
        int oldParent = e.parent;
        int oldPrevious = getPreviousId(id);
        kids(oldParent).remove((Integer) id);
        place(e, parentId, previousId);
        tell("setBounds", id, oldParent, oldPrevious, parentId, getPreviousId(id));
    }

    @Implementation
    protected int addFavorite(int parentId, int previousId, String title, String url) {
        Entry e = new Entry(nextId++, FAVORITE);
        e.title = title;
        e.url = url;
        return add(e, parentId, previousId);
    }

    @Implementation
    protected int createFolder(int previousId, String title) {
        Entry e = new Entry(nextId++, FOLDER);
        e.title = title;
        return add(e, ROOT, previousId);
    }

    @Implementation
    protected int insertPushedEntry(int parentId, int previousId, int pushedId, String title, String url,
            String iconUrl, byte[] thumbnail) {
        Entry e = new Entry(nextId++, PUSHED_FAVORITE);
        e.pushedId = pushedId;
        e.title = title;
        e.url = url;
        e.iconUrl = iconUrl;
        e.thumbnail = saveThumbnail(e.id, thumbnail);
        return add(e, parentId, previousId);
    }

    @Implementation
    protected int insertFolderNode(int previousId, int pushedId, String title) {
        Entry e = new Entry(nextId++, PUSHED_FOLDER);
        e.pushedId = pushedId;
        e.title = title;
        return add(e, ROOT, previousId);
    }

    @Implementation
    protected void updateEntry(int id, String title, String iconUrl, byte[] thumbnail) {
        Entry e = entries.get(id);
        if (e == null) {
            return;
        }
        boolean titleChanged = title != null && !title.equals(e.title);
        boolean iconChanged = iconUrl != null && !iconUrl.equals(e.iconUrl);
        if (titleChanged) {
            e.title = title;
        }
        if (iconChanged) {
            e.iconUrl = iconUrl;
        }
        if (thumbnail != null) {
            e.thumbnail = saveThumbnail(id, thumbnail);
        }
        tell("setFlags", id, thumbnail != null, iconChanged, titleChanged, false);
    }

    @Implementation
    protected void removeEntry(int id) {
        Entry e = entries.get(id);
        if (e == null) {
            return;
        }
        for (int child : new ArrayList<>(kids(id))) {
            removeEntry(child);
        }
        // told while the entry is still in the tree, as the engine tells it
        tell("setWindowState", id, e.parent, getPreviousId(id), e.type, e.isFolder(), e.syncUuid());
        kids(e.parent).remove((Integer) id);
        entries.remove(id);
        children.remove(id);
    }

    @Implementation
    protected void clearAll() {
        for (int id : new ArrayList<>(kids(ROOT))) {
            removeEntry(id);
        }
    }

    @Implementation
    protected void setThumbnailSize(int height, int width) {
    }

    @Implementation
    protected void setMaxWidth(int width) {
    }

    @Implementation
    protected void setRootTitle(String title) {
        rootTitle = title;
    }

    @Implementation
    protected void setDefaultFolderTitle(String title) {
        defaultFolderTitle = title;
    }

    /**
     * Whether the entry is marked (the badge of its cell). Marks are the engine's own, apart from
     * the dials, and nothing in the app sets one: here no entry is marked.
     */
    @Implementation
    protected boolean isMarked(int id, String url) {
        return false;
    }

    /** Takes the entry's mark away; the dial itself stays (here none is marked). */
    @Implementation
    protected void unmark(int id, String url) {
    }

    @Implementation
    protected void onLegacyFolderOpened() {
    }

    @Implementation
    protected int[] getChildren(int folderId) {
        List<Integer> list = kids(folderId);
        int[] ids = new int[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i);
        }
        return ids;
    }

    @Implementation
    protected int getNextSibling(int id) {
        Entry e = entries.get(id);
        if (e == null) {
            return -1;
        }
        List<Integer> siblings = kids(e.parent);
        int i = siblings.indexOf(id);
        return i >= 0 && i + 1 < siblings.size() ? siblings.get(i + 1) : -1;
    }

    /** Nothing here pins an entry in place. */
    @Implementation
    protected boolean isPinned(int id) {
        return false;
    }

    @Implementation
    protected void update(int id, String title, String url) {
        Entry e = entries.get(id);
        if (e == null) {
            return;
        }
        e.title = title;
        e.url = url;
        tell("setFlags", id, false, false, true, false);
    }

    @Implementation
    protected int getIdByRemoteUuid(String uuid) {
        for (Entry e : entries.values()) {
            if (uuid != null && uuid.equals(e.syncUuid())) {
                return e.id;
            }
        }
        return -1;
    }

    @Implementation
    protected String getDisplayName(int id) {
        Entry e = entries.get(id);
        return e == null ? null : e.syncUuid();
    }

    @Implementation
    protected void setRemoteUuid(int id, String uuid) {
        Entry e = entries.get(id);
        if (e != null) {
            e.remoteUuid = uuid;
        }
    }

    @Implementation
    protected void beginTransaction() {
        transactions++;
    }

    /** Ends a transaction; the outermost one hands the held changes to the listeners. */
    @Implementation
    protected void endTransaction() {
        if (transactions > 0 && --transactions == 0) {
            List<Object[]> held = new ArrayList<>(batch);
            batch.clear();
            for (Object[] call : held) {
                tell((String) call[0], (Object[]) call[1]);
            }
        }
    }

    private int add(Entry e, int parentId, int previousId) {
        if (parentId != ROOT && !isFolder(parentId)) {
            parentId = ROOT;
        }
        entries.put(e.id, e);
        if (!USED.contains(this)) {
            USED.add(this);
        }
        place(e, parentId, previousId);
        tell("drawRegion", e.id, e.parent, getPreviousId(e.id));
        return e.id;
    }

    private void place(Entry e, int parentId, int previousId) {
        e.parent = parentId;
        List<Integer> list = kids(parentId);
        int at = list.indexOf(previousId);
        list.add(at < 0 ? 0 : at + 1, e.id);
    }

    private List<Integer> kids(int folder) {
        return children.computeIfAbsent(folder, k -> new ArrayList<>());
    }

    private static String saveThumbnail(int id, byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "speeddial_thumbnails");
        dir.mkdirs();
        File file = new File(dir, id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private void tell(String method, Object... args) {
        if (transactions > 0) {
            batch.add(new Object[] {method, args});
            return;
        }
        for (Object listener : new ArrayList<>(listeners)) {
            Listeners.call(listener, method, args);
        }
    }
}
