/*
 * Bus subscriber for a FolderPreviewPage. It passes the end of bookmark drags to the grid and
 * switches the page in and out of manage mode.
 */
package unnamed;

import com.opera.android.favorites.FolderPreviewLayout;

final class FolderEventSubscriber {
    final FolderPreviewPage page;
    private final FavoriteGridView grid;

    public FolderEventSubscriber(FolderPreviewPage page, FavoriteGridView grid) {
        this.page = page;
        this.grid = grid;
    }

    @Subscribe
    public final void onItemEvent(ValueHolder holder) {
        // Non-bookmark values are ignored.
        if (holder.value instanceof Bookmark) grid.onCellDragEnd(holder.value);
    }

    @Subscribe
    public final void onManageModeEvent(FolderToggleEvent event) {
        if (event.enabled) {
            // Each branch returns early when the page is already in the requested mode, so
            // repeated events post no further VisibilityFlag.
            if (page.manageMode) return;

            page.manageMode = true;
            EventBus.post(new VisibilityFlag(false));
            page.grid.setNightModeState(true);
            FolderPreviewLayout.setManageMode(true);
        } else {
            if (!page.manageMode) return;

            page.grid.setNightModeState(false);
            FolderPreviewLayout.setManageMode(false);
            FavoritesRootFolder root = (FavoritesRootFolder)PushedFavoritesManager.getInstance().getRoot();
            // Leaving manage mode puts root.folderItem back at index -1, unless the root's last
            // item is already an AddFolderItem, so that item is present only once.
            if (!(root.getLastItem() instanceof AddFolderItem)) root.addChild(-1, root.folderItem);
            EventBus.post(new VisibilityFlag(true));
            page.manageMode = false;
        }
    }
}
