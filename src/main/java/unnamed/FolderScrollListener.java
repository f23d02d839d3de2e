/*
 * Drag callback for the folder popup's grid. It hands each drag stage to the fragment's
 * EdgeScrollController, as FolderPreviewPage does for its own drags. scrollHelper is read on every
 * call and is set in onCreateView.
 */
package unnamed;

final class FolderScrollListener implements DragCallback {
    final FavoriteFolderFragment fragment;

    FolderScrollListener(FavoriteFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDrag(float x, float y) {
        fragment.scrollHelper.updateDrag(x, y);
    }

    @Override
    public final void onDragStart(Object entry) {
        fragment.scrollHelper.startDrag(entry);
    }

    @Override
    public final void onDragMove(Object entry, float x, float y) {
        fragment.scrollHelper.dragTo(entry, x, y);
    }

    @Override
    public final void onDragEnd(Object entry) {
        fragment.scrollHelper.autoScroller.restart();
    }

    @Override
    public final void onDragCancel(Object entry) {
        fragment.scrollHelper.endDrag(entry);
    }

    @Override
    public final void onDragAborted() {
        EdgeScrollController.noOp();
    }
}
