/*
 * Completes the panel's move-to-folder flow. Dismissal clears the manager's selection. Picking a
 * folder other than the one shown notifies the manager, logs the selected count, then drops the
 * moved rows. Logging comes first, while the count still covers them.
 */
package unnamed;

final class MoveToFolderCallback implements FolderSelectionListener {
    final BookmarksPanel parent;

    MoveToFolderCallback(BookmarksPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismiss() {
        BookmarkManager.getInstance().clearSelection();
    }

    @Override
    public final void onFolderSelected(BookmarkFolder folder) {
        if (folder != parent.adapter.folder) {
            BookmarkManager.getInstance().notifyFolderChanged(folder);
            EventLogger.logEventAsync(StatCategory.UI, true, UsageEvent2.BOOKMARK_MOVE_TO_FOLDER.reportName, Integer.valueOf(parent.adapter.selectedCount));
            parent.adapter.removeSelectedEntries();
            parent.updateEmptyView();
        }
    }
}
