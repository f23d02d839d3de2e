package unnamed;

/**
 * The speed dial changes that favorites sync marks for upload. A move reported by the tree is
 * passed on as onMoved.
 */
public interface FavoriteObserver extends FavoritesModel {
    void onMoved(int id, int oldParent, int oldNextSibling);

    void onAdded(String uuid);

    void onAdded(String uuid, boolean isFolder, int nextSibling);

    void onRemoved(int id);

    @Override
    default void onEntryMoved(int id, int oldParentId, int oldPreviousId) {
        onMoved(id, oldParentId, oldPreviousId);
    }
}
