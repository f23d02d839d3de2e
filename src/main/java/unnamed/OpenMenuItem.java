package unnamed;

/**
 * Bookmark menu entry that selects every entry of the shown folder
 * (BookmarkManager.selectCurrentFolder).
 */
final class OpenMenuItem extends MenuItem2 {
    final BookmarkManager owner;

    OpenMenuItem(BookmarkManager owner) {
        super(2131296894);
        this.owner = owner;
    }

    @Override
    public final void perform() {
        BookmarkManager.selectCurrentFolder(owner);
    }
}
