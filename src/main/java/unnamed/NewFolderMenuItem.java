package unnamed;

import android.content.Context;

/**
 * Bookmark menu entry that opens the new folder dialog.
 */
final class NewFolderMenuItem extends MenuItem2 {
    final BookmarkManager manager;
    final Context context;

    NewFolderMenuItem(BookmarkManager manager, Context context) {
        super(unnamed.fake_snapshot.R.string.menu_new_folder);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void perform() {
        manager.showNewItemDialog(context, true);
    }
}
