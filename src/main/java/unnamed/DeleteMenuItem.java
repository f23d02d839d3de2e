package unnamed;

/**
 * Menu entry that hands off to the manager's performRemove for its owner.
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
