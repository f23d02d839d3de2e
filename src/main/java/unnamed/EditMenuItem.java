/*
 * A menu action that opens the bookmark manager's edit dialog for the first selected entry, using
 * the context given at construction.
 */
package unnamed;

import android.content.Context;

final class EditMenuItem extends MenuItem2 {
    final BookmarkManager manager;
    final Context context;

    EditMenuItem(BookmarkManager manager, Context context) {
        super(unnamed.fake_snapshot.R.string.menu_item_edit);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void perform() {
        // With nothing selected it does nothing; with several selected, only the first is edited.
        if (manager.selectedItems.size() > 0)
            manager.showEditDialog(context, (BookmarkEntry) manager.selectedItems.get(0), null);
    }
}
