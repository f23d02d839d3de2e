package unnamed;

/**
 * The engine's speed dial tree. Its methods run in native code. Entries are numbered ids; -1 is
 * the root. Each entry has a parent, a previous sibling, a title, a url, a thumbnail file, a type
 * (see EntryTypes) and the id the pushed-content server gave it (0 for none). The backend listener
 * (a ViewHandle) hears every change: drawRegion(id, parent, previous) for an added entry,
 * setBounds(id, oldParent, oldPrevious, newParent, newPrevious) for a move,
 * setWindowState(id, parent, previous, type, isFolder, uuid) for a removal and
 * setFlags(id, thumbnail, icon, title, position) for a change.
 */
public final class FavoritesNativeModel {

    FavoritesNativeModel() {
    }

    public native void addBackendListener(ViewHandle listener);

    public native int getRootId();

    /** Id of the folder that holds the pushed entries. */
    public native int getPushedRootId();

    /** Id of the folder whose children are saved-page folders. */
    public native int getFolderId();

    public native int getEntryType(int id);

    public native boolean isFolder(int id);

    public native boolean hasChildren(int id);

    public native int getParentId(int id);

    /** Id of the sibling before the entry, or -1 for the first. */
    public native int getPreviousId(int id);

    /** Id of the sibling before the entry, the place to put a new entry beside it. */
    public native int getPosition(int id);

    /** Id of the last child of a folder, or -1 for an empty one: the place to append. */
    public native int getFolderPosition(int folderId);

    public native int getLastPosition(int folderId);

    public native String getTitle(int id);

    public native String getUrl(int id);

    public native String getThumbnailPath(int id);

    public native int getPushedId(int id);

    /** Path of a saved-page folder entry. */
    public native String getPath(int id);

    public native void setTitle(int id, String title);

    /** Moves an entry into a folder after the sibling previousId (-1: first). */
    public native void insertInto(int id, int parentId, int previousId);

    public native int addFavorite(int parentId, int previousId, String title, String url);

    public native int createFolder(int previousId, String title);

    public native int insertPushedEntry(int parentId, int previousId, int pushedId, String title, String url,
            String iconUrl, byte[] thumbnail);

    public native int insertFolderNode(int previousId, int pushedId, String title);

    public native void updateEntry(int id, String title, String iconUrl, byte[] thumbnail);

    public native void removeEntry(int id);

    public native void clearAll();

    public native void setThumbnailSize(int height, int width);

    public native void setMaxWidth(int width);

    public native void setRootTitle(String title);

    public native void setDefaultFolderTitle(String title);

    /** Whether the entry is marked as a favorite site. */
    public native boolean isMarked(int id, String url);

    public native void unmark(int id, String url);

    public native void onLegacyFolderOpened();

    /** Ids of a folder's children in order. */
    public native int[] getChildren(int folderId);

    /** Id of the sibling after the entry, or -1 for the last. */
    public native int getNextSibling(int id);

    /** Whether the entry is fixed in place (a pinned speed dial). */
    public native boolean isPinned(int id);

    /** Sets a favorite's title and url. */
    public native void update(int id, String title, String url);

    /** The entry that sync knows under the uuid, or -1. */
    public native int getIdByRemoteUuid(String uuid);

    /** The uuid that sync knows the entry under: the one set for it, else its own. */
    public native String getDisplayName(int id);

    public native void setRemoteUuid(int id, String uuid);

    /** Changes between begin and end reach the backend listener as one batch. */
    public native void beginTransaction();

    public native void endTransaction();
}
