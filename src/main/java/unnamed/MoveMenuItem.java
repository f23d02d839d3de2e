/*
 * Bookmark menu entry, labelled with the move-to-folder string, that opens a folder picker through
 * the event bus when performed.
 */
package unnamed;

final class MoveMenuItem extends MenuItem2 {
    final BookmarkManager owner;

    MoveMenuItem(BookmarkManager owner) {
        super(R.string.bookmarks_move_to_folder_button);
        this.owner = owner;
    }

    @Override
    public final void perform() {
        BookmarkFolderFragment folderSelection = BookmarkFolderFragment.newInstance();
        // The picker reports to a callback built from this item.
        folderSelection.listener = new NewFolderCallback(this);
        EventBus.post(new OpenFileEvent(folderSelection));
    }
}
