package unnamed;

/**
 * Menu entry that runs the manager's select-all for its owner.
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
