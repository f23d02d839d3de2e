/*
 * Reflects bookmark sync progress in the bookmark panel. sync() sets syncState to 1,
 * onRemoteApplied() sets it to 2 on success or 3 on failure, and reset() sets it back to 0. After
 * a sync is applied, the listener leaves edit mode, reopens the current folder and schedules the
 * panel's delayed reset.
 */
package unnamed;

import java.util.Calendar;

final class SyncStatusListener implements SyncListener {
   final BookmarksPanel panel;

   SyncStatusListener(BookmarksPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onRemoteApplied(boolean success) {
      int state;
      if(success) {
         state = 2;
      } else {
         state = 3;
      }

      this.panel.syncState = state;
      if(success) {
         Calendar now = Calendar.getInstance();
         String label = this.panel.context.getResources().getString(2131296404);
         // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so a sync at 9:05 gives "<label>
         // 09:05".
         this.panel.defaultTitle = String.format("%s %02d:%02d", label,
               Integer.valueOf(now.get(11)), Integer.valueOf(now.get(12)));
      }

      BookmarksPanel.refreshBottomBar(this.panel, this.panel.editMode);
      // Edit mode is left because the folder is reloaded below and its old selection flags no
      // longer match.
      if(this.panel.editMode) {
         this.panel.toggleEditMode();
      }

      int folderId = this.panel.adapter.folder.id;
      // The current folder is looked up again by id. If the sync removed it, the root folder is
      // opened instead.
      BookmarkFolder refreshedFolder = (BookmarkFolder)BookmarkManager.getInstance().bookmarks.get(folderId);
      BookmarkFolder targetFolder = refreshedFolder == null ? BookmarkManager.getInstance().rootFolder : refreshedFolder;
      BookmarksPanel.openFolder(this.panel, targetFolder);
      // Any pending reset is cancelled first, so only one runs, 5 seconds after the latest result.
      this.panel.rootView.removeCallbacks(this.panel.delayedReset);
      this.panel.rootView.postDelayed(this.panel.delayedReset, 5000L);
   }

   @Override
   public final void reset() {
      this.panel.syncState = 0;
      this.panel.adapter.notifyDataSetChanged();
   }

   @Override
   public final void sync(SyncCallback callback) {
      this.panel.syncState = 1;
      BookmarksPanel.refreshBottomBar(this.panel, this.panel.editMode);
   }
}
