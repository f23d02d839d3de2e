package unnamed;

final class BookmarkListener implements EntryListener {
    final BookmarksPanel parent;

    BookmarkListener(BookmarksPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void onEntryRemoved(BookmarkItem entry) {
        // Only removals from the folder on screen matter here; changes and additions are ignored.
        int indexOfEntry = parent.adapter.currentFolder.indexOfEntry(entry);
        if (indexOfEntry >= 0) {
            BookmarkListAdapter.removeAt(parent.adapter, indexOfEntry);
            parent.updateEmptyView();
        }
    }

    @Override
    public final void onEntryChanged(BookmarkItem oldEntry, BookmarkItem newEntry) {}

    @Override
    public final void onEntryAdded(BookmarkItem entry) {}
}
