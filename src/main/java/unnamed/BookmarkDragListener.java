/*
 * Handles drag-sort, swipe-remove, click and long-click events for the bookmark panel's list. It
 * keeps the stored folder and the adapter's selection flags in step. Removal is delegated to the
 * panel, and a drop moves the entry in the folder first and then its flag in the adapter. A click
 * opens the entry in normal mode and toggles its selection in edit mode.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mobeta.android.dslv.DragSortListView;

final class BookmarkDragListener implements DragSortListView.RemoveListener, DragSortListView.DropListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
   final BookmarksPanel panel;

   BookmarkDragListener(BookmarksPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void remove(int position) {
      // Looks up the entry at the removed position in the adapter's current folder and leaves
      // deletion to the panel.
      BookmarkFolder folder = this.panel.adapter.folder;
      BookmarkEntry entry = folder.getEntryAt(position);
      BookmarksPanel.deleteEntry(this.panel, entry);
   }

   @Override
   public final void drop(int from, int to) {
      // A drop onto its own position does nothing. Otherwise the folder and the adapter's flags
      // are moved the same way so their indexes stay aligned.
      if(from != to) {
         BookmarkFolder folder = this.panel.adapter.folder;
         BookmarkManager manager = BookmarkManager.getInstance();
         BookmarkManager.moveWithinFolder(folder, from, to);
         this.panel.adapter.moveEntry(from, to);
         StatCategory category = StatCategory.UI;
         EventLogger.logBackendEvent(category, UsageEvent2.BOOKMARK_DRAG.reportName);
      }
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      BookmarkEntry entry = (BookmarkEntry)((DragSortListView)parent).getAdapter().getItem(position);
      if(entry != null) {
         boolean isFolder = entry.isFolder;
         // In normal mode a bookmark is opened by posting an event and recording it, while a
         // folder is opened in the panel.
         if(!this.panel.editMode) {
            if(!isFolder) {
               SearchHistoryEntry bookmark = (SearchHistoryEntry)entry;
               EventBus.post(new BookmarkOpenEvent());
               IoUtils.recordBookmark(bookmark, LinkSource.DEFAULT);
               EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.BOOKMARK_OPEN_URL.reportName);
            } else {
               BookmarksPanel.openFolder(this.panel, (BookmarkFolder)entry);
            }
         } else {
            // In edit mode the row's check mark is flipped directly. The flag and count are
            // updated only if the flag differs; for example, selecting a row when the count is 2
            // makes it 3.
            View checkMark = view.findViewById(2131362187);
            boolean selected = !checkMark.isSelected();
            checkMark.setSelected(selected);
            ((CheckMarkView)checkMark).setChecked(selected);
            BookmarkAdapter adapter = this.panel.adapter;
            if(((Boolean)adapter.selections.get(position)).booleanValue() != selected) {
               adapter.selections.set(position, Boolean.valueOf(selected));
               adapter.setSelectedCount(adapter.selectedCount + (!selected ? -1 : 1));
               adapter.notifyDataSetChanged();
            }
         }
      }
   }

   @Override
   public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
      // A long press turns on edit mode if it is off (and logs that), then runs the click handling
      // for the same row.
      if(!this.panel.editMode) {
         this.panel.toggleEditMode();
         StatCategory category = StatCategory.UI;
         String eventName = UsageEvent2.BOOKMARK_ENTER_EDIT_MODE.reportName;
         EventLogger.logEventAsync(category, true, eventName, "byLongClick");
      }

      this.onItemClick(parent, view, position, id);
      // Returning true consumes the long press, so no separate click follows.
      return true;
   }
}
