/*
 * Handles choices from a bookmark entry's popup menu. The caller must set entry before a choice
 * arrives, and each choice is an Integer menu id. The listener deletes, edits or shares the entry,
 * or opens it in the background, or adds it to speed dial, and logs the ones that have usage
 * events.
 */
package unnamed;

final class BookmarkMenuListener implements EntrySelectedListener {
   BookmarkEntry entry;
   final BookmarksPanel panel;

   BookmarkMenuListener(BookmarksPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onEntrySelected(Object selection) {
      switch(((Integer)selection).intValue()) {
      case 2131296519:
         BookmarksPanel.deleteEntry(this.panel, this.entry);
         break;
      case 2131296766:
         // Casts to SearchHistoryEntry for the URL, so this option assumes the entry is a
         // bookmark, not a folder.
         StringPair3 linkEvent = new StringPair3(this.entry.title, ((SearchHistoryEntry)this.entry).url);
         EventBus.post(linkEvent);
         break;
      case 2131296895:
         BookmarksPanel.editEntry(this.panel, this.entry);
         StatCategory editCategory = StatCategory.UI;
         String editEventName = UsageEvent2.BOOKMARK_EDIT_ENTRANCE.reportName;
         EventLogger.logEventAsync(editCategory, true, editEventName, "byPopupMenu");
         break;
      case 2131296904:
         // Opening in the background is the only option that checks for a null entry or a folder
         // before casting.
         if(this.entry != null && !this.entry.isFolder) {
            BookmarksPanel.openInBackground((SearchHistoryEntry)this.entry);
            StatCategory backgroundCategory = StatCategory.UI;
            EventLogger.logBackendEvent(backgroundCategory, UsageEvent2.BOOKMARK_OPEN_URL_BACKGROUND.reportName);
            BookmarksPanel.showOpenInBackgroundToast(this.panel);
         }
         break;
      case 2131297035:
         AddToSpeedDialEvent speedDialEvent = new AddToSpeedDialEvent(this.entry.title, ((SearchHistoryEntry)this.entry).url);
         EventBus.post(speedDialEvent);
         StatCategory speedDialCategory = StatCategory.UI;
         String speedDialEventName = UsageEvent2.BOOKMARK_ADD_TO_SPDL.reportName;
         EventLogger.logBackendEvent(speedDialCategory, speedDialEventName);
         break;
      default:
         break;
      }

   }
}
