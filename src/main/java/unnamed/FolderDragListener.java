/*
 * Drag callback for the folder popup's header. Only the end of a drag does anything: it closes the
 * popup when the dragged bookmark was moved out of the folder.
 */
package unnamed;

final class FolderDragListener implements DragCallback {
    final FavoriteFolderFragment fragment;

    FolderDragListener(FavoriteFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDrag(float x, float y) {
    }

    @Override
    public final void onDragStart(Object entry) {
    }

    @Override
    public final void onDragMove(Object entry, float x, float y) {
    }

    @Override
    public final void onDragEnd(Object entry) {
        // With assertions off, an entry that is not a Bookmark fails at the cast below instead.
        assert entry instanceof Bookmark;

        if (((Bookmark)entry).wasMovedOut()) {
            fragment.closeFolder();
        }
    }

    @Override
    public final void onDragCancel(Object entry) {
    }

    @Override
    public final void onDragAborted() {
    }
}
