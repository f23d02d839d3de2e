package unnamed;

/**
 * Bookmark menu entry: open the selected bookmarks.
 */
final class OpenMenuItem extends MenuItem2 {
    final BookmarkManager manager;

    OpenMenuItem(BookmarkManager manager) {
        super(unnamed.fake_snapshot.R.string.menu_open);
        this.manager = manager;
    }

    @Override
    public final void perform() {
        BookmarkManager.openSelected(manager);
    }
}
