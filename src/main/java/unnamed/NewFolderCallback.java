package unnamed;

final class NewFolderCallback implements FolderSelectionListener {
    final NewFolderAction2 parent;

    NewFolderCallback(NewFolderAction2 parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismiss() {}

    @Override
    public final void onFolderSelected(BookmarkFolder folder) {
        // Forwards the chosen folder to the shared manager's notifyFolderChanged.
        BookmarkManager.getInstance().notifyFolderChanged(folder);
    }
}
