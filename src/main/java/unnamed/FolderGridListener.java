/*
 * Grid item callbacks for FavoriteFolderFragment: an item that appears or disappears starts a drag
 * on the fragment's header drag helper, and a detached item is activated. The fragment installs
 * this listener only while dragHelper is set.
 */
package unnamed;

import android.view.View;

final class FolderGridListener implements ItemAnimationCallback {
    final FavoriteFolderFragment fragment;

    FolderGridListener(FavoriteFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAppear(View view, Bookmark item) {
        fragment.dragHelper.startDrag(view, item);
    }

    @Override
    public final void onItemDetached(Bookmark item) {
        item.activate();
    }

    @Override
    public final void onItemDisappear(View view, Bookmark item) {
        fragment.dragHelper.startDrag(view, item);
    }
}
