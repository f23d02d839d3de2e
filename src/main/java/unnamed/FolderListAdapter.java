/*
 * Lists the fragment's current folders copy in the folder chooser. Folder rows are enabled unless
 * they are in the fragment's excludedItems, and bookmark rows are shown without an icon and
 * disabled. FolderItemClickListener checks this enabled state before navigating.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class FolderListAdapter extends BaseAdapter {
   final BookmarkFolderFragment fragment;

   public FolderListAdapter(BookmarkFolderFragment fragment) {
      this.fragment = fragment;
   }

   public final BookmarkEntry getEntry(int position) {
      return (BookmarkEntry)this.getItem(position);
   }

   @Override
   public final int getCount() {
      // Requires the fragment's onCreateView to have filled folders before the list asks for its
      // count or items.
      assert this.fragment.folders != null;
      return this.fragment.folders.size();
   }

   @Override
   public final Object getItem(int position) {
      assert this.fragment.folders != null;
      return this.fragment.folders.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // The row id comes from the entry's hashCode.
      return (long)this.getEntry(position).hashCode();
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      TextView textView = (TextView)convertView;
      if(textView == null) {
         textView = (TextView)LayoutInflater.from(parent.getContext()).inflate(2130903111, parent, false);
      }

      BookmarkEntry entry = this.getEntry(position);
      boolean enabled;
      int iconResource;
      // Folders get the folder icon and are enabled unless excluded.
      if(entry.isFolder) {
         // folders already being moved cannot be chosen as the target
         enabled = !this.fragment.excludedItems.contains(entry);
         iconResource = 2130837745;
      } else {
         // Bookmarks are listed without an icon and disabled, so they can't be chosen or opened.
         iconResource = 0;
         enabled = false;
      }

      textView.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
      textView.setEnabled(enabled);
      textView.setText(entry.title);
      return textView;
   }
}
