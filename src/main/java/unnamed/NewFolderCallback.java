/*
 * Folder picker callback for a move item. Any chosen folder, even the current one, goes to the
 * manager, and dismissal does nothing.
 */
package unnamed;

final class NewFolderCallback implements FolderSelectionListener {
    final MoveMenuItem parent;

    NewFolderCallback(MoveMenuItem parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismiss() {}

    @Override
    public final void onFolderSelected(BookmarkFolder folder) {
        BookmarkManager.getInstance().notifyFolderChanged(folder);
    }
}
