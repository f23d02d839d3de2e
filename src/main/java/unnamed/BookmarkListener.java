package unnamed;

final class BookmarkListener implements EntryListener {
    final BookmarksPanel parent;

    BookmarkListener(BookmarksPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void onEntryRemoved(BookmarkEntry entry) {
        // Only removals from and additions to the folder on screen matter here; changes are ignored.
        int indexOfEntry = parent.adapter.folder.indexOfEntry(entry);
        if (indexOfEntry >= 0) {
            parent.adapter.removeEntry(indexOfEntry);
            parent.updateEmptyView();
        }
    }

    @Override
    public final void onEntryChanged(BookmarkEntry oldEntry, BookmarkEntry newEntry) {}

    @Override
    public final void onEntryAdded(BookmarkEntry entry) {
        // The new row gets its selection flag at the entry's place in the folder on screen.
        int indexOfEntry = parent.adapter.folder.indexOfEntry(entry);
        if (indexOfEntry >= 0) {
            parent.adapter.insertEntry(indexOfEntry);
            parent.updateEmptyView();
        }
    }
}
