package unnamed;

import android.content.Context;

/**
 * Bookmark menu entry: edit the selected bookmark or folder.
 */
final class EditMenuItem extends MenuItem2 {
    final BookmarkManager manager;
    final Context context;

    EditMenuItem(BookmarkManager manager, Context context) {
        super(unnamed.fake_snapshot.R.string.menu_edit);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void perform() {
        if (!manager.selectedItems.isEmpty()) {
            manager.showEditDialog(context, (BookmarkEntry) manager.selectedItems.get(0), null);
        }
    }
}
