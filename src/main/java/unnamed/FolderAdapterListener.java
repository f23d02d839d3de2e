/*
 * Receives the folder-change callbacks that FavoriteFolderAdapter forwards to each registered
 * listener.
 */
package unnamed;

public interface FolderAdapterListener {
  void onFolderReady();

  void onItemBound(Bookmark entry, int item);

  void onFolderOpened(FavoriteFolder folder);

  void onItemMoved(FavoriteFolder folder, Bookmark entry);

  void onPause();

  void onResume();
}
