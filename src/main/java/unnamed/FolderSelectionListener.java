/*
 * Receives the folder chosen in BookmarkFolderFragment, and onDismiss() whenever its view is
 * destroyed.
 */
package unnamed;

public interface FolderSelectionListener {
   void onDismiss();

   void onFolderSelected(BookmarkFolder folder);
}
