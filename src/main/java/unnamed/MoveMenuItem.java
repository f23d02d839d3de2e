package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmark menu entry: move the selected entries into a folder picked from the folder list.
 */
final class MoveMenuItem extends MenuItem2 implements FolderSelectionCallback {
    final BookmarkManager manager;

    MoveMenuItem(BookmarkManager manager) {
        super(unnamed.fake_snapshot.R.string.menu_move);
        this.manager = manager;
    }

    @Override
    public final void perform() {
        if (manager.selectedItems.isEmpty()) {
            return;
        }
        ActionDialogParams picker = ActionDialogParams.create();
        picker.folderCallback = this;
        EventBus.post(new OpenFileEvent(picker));
    }

    @Override
    public final void onFolderSelected(BookmarkFolder folder) {
        List ids = new ArrayList();
        for (Object entry : manager.selectedItems) {
            ids.add(((BookmarkEntry) entry).id);
        }
        manager.moveItems(ids, folder.id, true);
        manager.clearSelection();
    }

    @Override
    public final void onCancel() {
    }
}
