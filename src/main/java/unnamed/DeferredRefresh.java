/*
 * Runs after a bookmark edit. If the entry is no longer at the row it held before editing, for
 * example moved away so the index is -1 instead of 2, that row is dropped. The list is always
 * redrawn.
 */
package unnamed;

final class DeferredRefresh implements Runnable {
    final BookmarksPanel parent;
    final BookmarkEntry entry;
    final int position;

    DeferredRefresh(BookmarksPanel parent, BookmarkEntry entry, int position) {
        this.parent = parent;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public final void run() {
        if (parent.adapter.folder.indexOfEntry(entry) != position) {
            parent.adapter.removeEntry(position);
            parent.updateEmptyView();
        }
        parent.adapter.notifyDataSetChanged();
    }
}
