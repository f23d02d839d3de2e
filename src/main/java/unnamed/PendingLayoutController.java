/*
 * Reacts to folder adapter events by relayouting the grid. The relayout is deferred while paused,
 * and while child moves are running it waits until the first of them ends. onPause sets a flag
 * that makes layout requests only be recorded; onResume clears it and issues one relayout if any
 * request was recorded. Item and folder events also remove emptied folders, unless the folder is
 * batching.
 */
package unnamed;

final class PendingLayoutController implements FolderAdapterListener {
    private boolean suppressed;
    final FavoriteGridView host;
    private boolean pendingLayout;

    private PendingLayoutController(FavoriteGridView host) {
        super();
        this.host = host;
    }

    /**
     * The byte argument is ignored. It only distinguishes this constructor from the private one.
     */
    PendingLayoutController(FavoriteGridView host, byte arg2) {
        this(host);
    }

    // Waits for the first running child animation to finish; relayouts at once if none is running.
    private void requestLayoutIfNeeded() {
        if(this.suppressed) {
            this.pendingLayout = true;
        }
        else {
            ItemAnimatorEndListener listener = null;
            int count = 0;
            while(count < this.host.getChildCount()) {
                PropertyAnimatorBase animator = this.host.getRunningMove(this.host.getChildAt(count));
                // Only the first running move found gets the listener, whose end or cancel ends
                // the cell move and relayouts. Later moves get no listener.
                if(animator != null && listener == null) {
                    listener = new ItemAnimatorEndListener(this);
                    animator.setListener(listener);
                }

                ++count;
            }

            // With a listener attached, the relayout waits for it. With no children, nothing is
            // requested at all.
            if(listener != null || this.host.getChildCount() <= 0) {
                return;
            }

            this.host.requestLayout();
        }
    }

    @Override
    public final void onFolderReady() {
        this.requestLayoutIfNeeded();
    }

    @Override
    public final void onItemBound(Bookmark item, int change) {
        if(change == ItemChange.UPDATED && item.isFolder() && !((FavoriteFolder)item).isBatching()) {
            FavoriteFolderAdapter.removeEmptyFolder(((FavoriteFolder)item));
        }
        else {
            int removedChange = ItemChange.REMOVED;
        }
    }

    @Override
    public final void onFolderOpened(FavoriteFolder folder) {
        // A folder holding a single child relayouts at once without waiting for running moves.
        if(folder.getChildCount() == 1) {
            this.host.requestLayout();
        }
        else {
            this.requestLayoutIfNeeded();
        }
    }

    @Override
    public final void onItemMoved(FavoriteFolder folder, Bookmark item) {
        item.cachedView = null;
        this.requestLayoutIfNeeded();
        if(!folder.isBatching()) {
            FavoriteFolderAdapter.removeEmptyFolder(folder);
        }
    }

    @Override
    public final void onPause() {
        this.suppressed = true;
    }

    @Override
    public final void onResume() {
        this.suppressed = false;
        if(this.pendingLayout) {
            this.pendingLayout = false;
            this.host.requestLayout();
        }
    }
}
