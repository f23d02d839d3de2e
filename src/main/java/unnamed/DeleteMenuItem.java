package unnamed;

/**
 * Bookmark menu entry that removes the selected entries (BookmarkManager.selectAll, the first
 * commit's name for that removal).
 */
final class DeleteMenuItem extends MenuItem2 {
    final BookmarkManager owner;

    DeleteMenuItem(BookmarkManager owner) {
        super(R.string.em_edit);
        this.owner = owner;
    }

    @Override
    public final void perform() {
        owner.selectAll();
    }
}
