/*
 * A root favorites folder that keeps the add-favorite item as its last child. Any add at or past
 * the end goes just before that item; for example, with 5 children ending in it, add(5, x) inserts
 * at 4.
 */
package unnamed;

public final class FavoritesRootFolder extends MutableFavoriteFolder {
    final AddFolderItem folderItem = new AddFolderItem();

    public FavoritesRootFolder() {
        add(-1, folderItem);
    }


    @Override
    public final void add(final int position, final Bookmark editor) {
        super.add(getLastItem() instanceof AddFolderItem && position >= getChildCount() ? getChildCount() - 1
                : position, editor);
    }

    final Bookmark getLastItem() {
        return getChildCount() == 0 ? null : getChild(getChildCount() - 1);
    }
}
