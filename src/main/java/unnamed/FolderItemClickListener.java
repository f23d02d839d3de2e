/*
 * Opens the tapped folder in the folder chooser by pushing it onto the fragment's stack.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
   final BookmarkFolderFragment folderFragment;

   FolderItemClickListener(BookmarkFolderFragment folderFragment) {
      this.folderFragment = folderFragment;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // Disabled rows are ignored, and FolderListAdapter disables bookmarks and excluded folders,
      // so only eligible folders can be opened.
      if(position >= 0 && view.isEnabled()) {
         BookmarkEntry entry = this.folderFragment.adapter.getEntry(position);
         if(entry instanceof BookmarkFolder) {
            BookmarkFolder folder = (BookmarkFolder)entry;
            this.folderFragment.navigate(folder, false);
         }
      }

   }
}
