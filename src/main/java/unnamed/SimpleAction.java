package unnamed;

/**
 * Menu entry that runs the manager's select-all for its owner.
 */
final class SimpleAction extends MenuItem2 {
    final BookmarkManager owner;

    SimpleAction(BookmarkManager owner) {
        super(2131296894);
        this.owner = owner;
    }

    @Override
    public final void perform() {
        BookmarkManager.selectCurrentFolder(owner);
    }
}
