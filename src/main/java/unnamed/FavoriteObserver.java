package unnamed;

/**
 * The speed dial changes that favorites sync marks for upload. A move, add or removal reported by
 * the tree is passed on as onMoved, onAdded (once the entry is in the engine's tree) or onRemoved
 * (while the engine still holds the entry).
 */
public interface FavoriteObserver extends FavoritesModel {
    void onMoved(int id, int oldParent, int oldNextSibling);

    void onAdded(String uuid);

    void onAdded(String uuid, boolean isFolder, int nextSibling);

    void onRemoved(int id);

    @Override
    default void onEntryMoved(int id, int oldParentId, int oldPreviousId) {
        // The engine tells the old previous sibling; the old next one now follows it (or comes first).
        FavoritesNativeModel store = AppModule.instance.favoriteStore;
        int[] oldSiblings = store.getChildren(oldParentId);
        onMoved(id, oldParentId, oldPreviousId != -1 ? store.getNextSibling(oldPreviousId)
                : oldSiblings.length > 0 ? oldSiblings[0] : -1);
    }

    @Override
    default void onEntryAdded(int id) {
        FavoritesNativeModel store = AppModule.instance.favoriteStore;
        onAdded(store.getDisplayName(id), store.isFolder(id), store.getNextSibling(id));
    }

    @Override
    default void onEntryRemoved(String uuid, boolean isFolder, int type) {
        onRemoved(AppModule.instance.favoriteStore.getIdByRemoteUuid(uuid));
    }
}
