/*
 * Bookmark menu entry labelled with the new-folder string; performing it asks the manager for its
 * new-item dialog with the stored context.
 */
package unnamed;

import android.content.Context;

final class NewFolderMenuItem extends MenuItem2 {

    NewFolderMenuItem(BookmarkManager manager, Context context) {
        super(unnamed.fake_snapshot.R.string.menu_item_new_folder);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void perform() {
        manager.showNewItemDialog(context, true);
    }

    final BookmarkManager manager;
    final Context context;
}
