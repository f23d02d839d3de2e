/*
 * Backs the bookmark panel's list with the entries of the current folder and keeps one selection
 * flag per row. The selections list must stay index-aligned with the folder's entries, so callers
 * must insert, move or remove flags in step with the folder. selectedCount mirrors the number of
 * true flags, and every real change to it calls the panel's updateSelectionState(). getView builds
 * each row from the entry, the panel's edit mode and the row's flag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class BookmarkAdapter extends BaseAdapter {
   int selectedCount;
   BookmarkFolder folder;
   final BookmarksPanel panel;
   /**
    * Holds one Boolean per folder entry, in the same order as the folder.
    */
   final ArrayList selections = new ArrayList();

   BookmarkAdapter(BookmarksPanel panel) {
      this.panel = panel;
   }

   /**
    * The new row starts unselected, so the count is unchanged and passing the old count makes
    * setSelectedCount a no-op.
    */
   final void insertEntry(int position) {
      int count = this.selectedCount;
      this.selections.add(position, Boolean.valueOf(false));
      this.setSelectedCount(count);
      this.notifyDataSetChanged();
   }

   /**
    * Moves by removing and re-adding the flag; for example [a,b,c] with from 0 and to 2 becomes
    * [b,c,a].
    */
   final void moveEntry(int from, int to) {
      boolean selected = ((Boolean)this.selections.get(from)).booleanValue();
      this.selections.remove(from);
      this.selections.add(to, Boolean.valueOf(selected));
      this.notifyDataSetChanged();
   }

   final void removeSelectedEntries() {
      // remove(Object) drops only the first matching flag, so the loop repeats until no true flag
      // is left.
      while(this.selections.contains(true)) {
         this.selections.remove(Boolean.valueOf(true));
      }

      this.setSelectedCount(0);
      this.notifyDataSetChanged();
   }

   final void removeEntry(int position) {
      int count = this.selectedCount;
      // The count drops by one only if the removed row was selected; for example, removing a
      // selected row with count 3 gives 2.
      int newCount = (((Boolean)this.selections.get(position)).booleanValue() ? -1 : 0) + count;
      this.selections.remove(position);
      this.setSelectedCount(newCount);
      this.notifyDataSetChanged();
   }

   /**
    * Calls the panel only on a real change, so repeated calls with the same count trigger no UI
    * update.
    */
   final void setSelectedCount(int count) {
      if(count != this.selectedCount) {
         this.selectedCount = count;
         this.panel.updateSelectionState();
      }

   }

   final void setAllSelected(boolean selected) {
      int size = this.selections.size();

      for(int i = 0; i < size; ++i) {
         this.selections.set(i, Boolean.valueOf(selected));
      }

      int count;
      // The count becomes the full size when all rows are selected and 0 otherwise.
      if(!selected) {
         count = 0;
      } else {
         count = size;
      }

      this.setSelectedCount(count);
      this.notifyDataSetChanged();
   }

   public final boolean isSelected(int position) {
      return ((Boolean)this.selections.get(position)).booleanValue();
   }

   @Override
   public final int getCount() {
      return this.folder.getCount();
   }

   @Override
   public final Object getItem(int position) {
      return this.folder.getEntryAt(position);
   }

   @Override
   public final long getItemId(int position) {
      // The row id comes from the entry's hashCode.
      return (long)this.getItem(position).hashCode();
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      boolean isNewView = view == null;
      if(isNewView) {
         view = ((LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
               .inflate(2130903140, parent, false);
      }

      ImageView actionButton = (ImageView)view.findViewById(2131362191);
      View dragHandle = view.findViewById(2131362192);
      // Focusability and the click listener are set only on a freshly inflated row; recycled rows
      // already carry them.
      if(isNewView) {
         dragHandle.setFocusable(false);
         actionButton.setFocusable(false);
         // The panel finds out which entry was clicked through the tag set on the button below.
         actionButton.setOnClickListener(this.panel);
      }

      BookmarkEntry entry = (BookmarkEntry)this.getItem(position);
      boolean isFolder = entry.isFolder;
      ((TextView)view.findViewById(2131362189)).setText(entry.title);
      TextView urlView = (TextView)view.findViewById(2131362190);
      // Folders have no URL, so their URL line is cleared and hidden; other entries are cast to
      // SearchHistoryEntry.
      urlView.setText(isFolder ? "" : ((SearchHistoryEntry)entry).url);
      urlView.setVisibility(isFolder ? 8 : 0);
      ImageView checkMark = (ImageView)view.findViewById(2131362187);
      // The check mark is visible only in edit mode, and its state comes from this row's selection
      // flag.
      checkMark.setVisibility(this.panel.editMode ? 0 : 8);
      checkMark.setSelected(((Boolean)this.selections.get(position)).booleanValue());
      ((CheckMarkView)checkMark).setChecked(checkMark.isSelected());
      ImageView iconView = (ImageView)view.findViewById(2131362188);
      if(isFolder) {
         iconView.setImageResource(2130837745);
      } else {
         SearchHistoryEntry bookmark = (SearchHistoryEntry)entry;
         int width = BookmarksPanel.iconSize;
         int height = BookmarksPanel.iconSize;
         // Falls back to a stock icon when no scaled favicon is available for the URL.
         Bitmap icon = FaviconCache.getInstance().getScaledFavicon(bookmark.url, width, height);
         if(icon != null) {
            iconView.setImageBitmap(icon);
         } else {
            iconView.setImageResource(2130838318);
         }
      }

      actionButton.setImageResource(this.panel.editMode ? 2130837892 : 2130837568);
      // Outside edit mode the action button is hidden for folders; the drag handle shows only in
      // edit mode.
      actionButton.setVisibility(!this.panel.editMode && isFolder ? 8 : 0);
      actionButton.setTag(entry);
      dragHandle.setVisibility(!this.panel.editMode ? 8 : 0);
      return view;
   }
}
