/*
 * Requests a relayout of a FolderPreviewLayout when folder contents change, but holds back while
 * paused. Between onPause and onResume each callback only records that a change came in; onResume
 * then makes one requestLayout if any did.
 */
package unnamed;

import com.opera.android.favorites.FolderPreviewLayout;

public final class FolderPreviewRefresher implements FolderAdapterListener {
    final FolderPreviewLayout layout;
    private boolean pending;
    private boolean dirty;

    private FolderPreviewRefresher(FolderPreviewLayout layout) {
        this.layout = layout;
    }

    public FolderPreviewRefresher(FolderPreviewLayout layout, byte unused) {
        this(layout);
    }

    private boolean consumePending() {
        // dirty accumulates every change seen while pending; the return value tells the caller to
        // stop.
        dirty |= pending;
        return pending;
    }

    @Override
    public final void onFolderReady() {
        // A reorder never requests a layout, even when not paused, though it still marks dirty
        // while paused.
        if (consumePending()) return;
    }

    @Override
    public final void onItemBound(Bookmark entry, int i) {
        if (consumePending()) return;
        layout.requestLayout();
    }

    @Override
    public final void onFolderOpened(FavoriteFolder folder) {
        if (consumePending()) return;
        // Only NewFolderItem folders trigger a relayout here.
        if (folder instanceof NewFolderItem) layout.requestLayout();
    }

    @Override
    public final void onItemMoved(FavoriteFolder folder, Bookmark entry) {
        if (consumePending()) return;
        // In manage mode removals do not relayout.
        if (!FolderPreviewLayout.isManageMode()) layout.requestLayout();
    }

    @Override
    public final void onPause() {
        pending = true;
    }

    @Override
    public final void onResume() {
        pending = false;
        if (dirty) {
            dirty = false;
            layout.requestLayout();
        }
    }
}
