package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmark menu entry: delete the selected entries.
 */
final class DeleteMenuItem extends MenuItem2 {
    final BookmarkManager manager;

    DeleteMenuItem(BookmarkManager manager) {
        super(unnamed.fake_snapshot.R.string.menu_delete);
        this.manager = manager;
    }

    @Override
    public final void perform() {
        List ids = new ArrayList();
        for (Object entry : manager.selectedItems) {
            ids.add(((BookmarkEntry) entry).id);
        }
        manager.clearSelection();
        manager.removeItems(ids, true);
    }
}
