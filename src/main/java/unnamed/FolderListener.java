/*
 * Callbacks a FavoriteFolder sends after its children are added, removed or reordered.
 */
package unnamed;

public interface FolderListener {
    void onItemAdded(Bookmark bookmark);
    void onItemRemoved(Bookmark bookmark);
    void onItemsReordered();
}
