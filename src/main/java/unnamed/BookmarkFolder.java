/*
 * A folder node that keeps its children in a list whose order is mirrored by each child's
 * previousId link. insertAt and removeEntry patch the links of neighbours and return the one
 * neighbour whose previousId they changed, so callers can persist it. addEntry places an entry by
 * the previousId it already carries. The search methods walk subfolders recursively to find
 * duplicate URLs or folder titles.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BookmarkFolder extends BookmarkEntry {
    /**
     * Children are kept in display order: the first child has previousId -1 and each later child's
     * previousId is the id of the one before it.
     */
    final List children = new LinkedList();

    public BookmarkFolder(int id, String title, int parentId) {
        super(id, parentId, title, true);
    }

    public BookmarkFolder(int id, String uuid, String title, long time, int previousId) {
        // Gives the folder parent -1; insertAt sets parentId once the folder is placed into
        // another folder.
        super(id, uuid, -1, title, true, time, previousId);
    }

    public BookmarkFolder(String title) {
        this(-1, title, -1);
    }

    /**
     * Returns the first child that sits directly after the entry with this id, or null if none
     * does.
     */
    private BookmarkEntry findByPreviousId(int id) {
        for (Iterator it = children.iterator(); it.hasNext(); ) {
            BookmarkEntry entry = (BookmarkEntry) it.next();
            if (entry.previousId == id) {
                return entry;
            }
        }
        return null;
    }

    private boolean containsEntry(BookmarkEntry entry) {
        return children.contains(entry);
    }

    final int indexOfId(int id) {
        int i = 0;
        for (Iterator it = children.iterator(); it.hasNext(); i++) {
            BookmarkEntry entry = (BookmarkEntry) it.next();
            if (entry.id == id) {
                return i;
            }
        }

        // Returns -1 when no child has the id.
        return -1;
    }

    /**
     * Example: inserting X at position 1 into [A(prev -1), B(prev A)] gives X prev A and B prev X,
     * and returns B. Appending at the end returns null because no existing link changes.
     */
    final BookmarkEntry insertAt(int position, BookmarkEntry entry) {
        BookmarkEntry b = null;
        // A position equal to the size means append.
        assert position >= 0 && position <= children.size();
        assert entry != null;
        // A duplicate is logged and ignored; its parentId is left as is and null is returned.
        if (containsEntry(entry)) {
            Logger.logError("BookmarkFolder", (new StringBuilder("this folder had contained entry=")).append(entry).toString());
        } else {
            if (children.isEmpty()) {
                assert position == 0;
                entry.previousId = -1;
                children.add(entry);
            } else if (position < children.size()) {
                b = (BookmarkEntry) children.get(position);
                // The new entry takes over the displaced child's link, and the displaced child
                // then points at the new entry, so the chain stays unbroken.
                entry.previousId = b.previousId;
                b.previousId = entry.id;
                children.add(position, entry);
            } else if (position == children.size()) {
                int p = children.size();
                BookmarkEntry last = (BookmarkEntry) children.get(p - 1);
                entry.previousId = last.id;
                children.add(entry);
            }

            // Every successful insert sets the parent id, overwriting whatever the entry held.
            entry.parentId = id;
        }
        return b;
    }

    /**
     * The position comes from the entry's previousId. A value of -1 inserts at the front; any
     * other value inserts right after the child with that id. For example, if that id belongs to
     * the child at index 1, the entry goes to index 2.
     */
    final BookmarkEntry addEntry(BookmarkEntry addEntry) {
        BookmarkEntry b = null;

        if (containsEntry(addEntry)) {
            Logger.logError("BookmarkFolder", (new StringBuilder("add entry which exist =")).append(addEntry).toString());
            assert false;
        } else {
            boolean hasPrevious;

            if (addEntry.previousId != -1) {
                hasPrevious = true;
            } else {
                hasPrevious = false;
            }
            if (hasPrevious) {
                int previousId = addEntry.previousId;
                int ix = indexOfId(previousId);
                // An unknown previousId leaves the entry out of the folder and returns null.
                if (ix == -1) {
                    assert false;
                    Logger.logError("BookmarkFolder", (new StringBuilder("can't insert for previous=")).append(previousId).toString());
                } else {
                    b = insertAt(ix + 1, addEntry);
                }
            } else {
                b = insertAt(0, addEntry);
            }
        }
        return b;
    }

    /**
     * Returns only direct non-folder children, as a read-only list; each one is cast to
     * SearchHistoryEntry, so every non-folder child must be one.
     */
    public final List getBookmarks() {
        List l = new LinkedList();
        for (Iterator it = children.iterator(); it.hasNext(); ) {
            BookmarkEntry entry = (BookmarkEntry) it.next();
            if (!entry.isFolder) {
                l.add((SearchHistoryEntry) entry);
            }
        }
        return Collections.unmodifiableList(l);
    }

    /**
     * Searches this folder and every nested folder for a bookmark other than entry whose URL
     * matches, with the http difference ignored as UrlUtils.sameUrlIgnoringHttp decides. Passing
     * the edited entry keeps it from matching its own URL.
     */
    public final boolean containsUrl(SearchHistoryEntry entry, String url) {
        int max = children.size();
        for (int i = 0; i < max; i++) {
            BookmarkEntry bookmarkentry = (BookmarkEntry) children.get(i);
            if (bookmarkentry.isFolder) {
                if (!((BookmarkFolder) bookmarkentry).containsUrl(entry, url)) {
                    continue;
                }
                return true;
            }
            SearchHistoryEntry b = (SearchHistoryEntry) bookmarkentry;
            if (b != entry && UrlUtils.sameUrlIgnoringHttp(url, b.url)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks only folders, recursively through every nested folder, for one other than entry whose
     * title equals title exactly.
     */
    public final boolean containsTitle(BookmarkFolder entry, String title) {
        for (Iterator it = children.iterator(); it.hasNext(); ) {
            BookmarkEntry bookmarkEntry = (BookmarkEntry) it.next();
            if (!bookmarkEntry.isFolder) {
                continue;
            }
            BookmarkFolder bookmarkfolder = (BookmarkFolder) bookmarkEntry;
            if ((bookmarkEntry != entry && bookmarkEntry.title.equals(title)) || bookmarkfolder.containsTitle(entry, title)) {
                return true;
            }
        }
        return false;
    }

    public final BookmarkEntry getEntryAt(int index) {
        return (BookmarkEntry) children.get(index);
    }

    /**
     * Returns the successor whose previousId was redirected to the removed entry's predecessor. It
     * returns null when the entry is not a child or was last. Example: removing B from [A, B, C]
     * sets C.previousId to A's id and returns C.
     */
    final BookmarkEntry removeEntry(BookmarkEntry removeEntry) {
        BookmarkEntry b = null;
        assert removeEntry != null;
        if (!containsEntry(removeEntry)) {
            return b;
        }

        b = findByPreviousId(removeEntry.id);
        if (b != null) {
            b.previousId = removeEntry.previousId;
        }

        // Remove from children list
        children.remove(removeEntry);
        return b;
    }

    final int[] getChildIds() {
        int ids[] = new int[getCount()];
        int i = 0;
        for (Iterator it = children.iterator(); it.hasNext(); i++) {
            BookmarkEntry entry = (BookmarkEntry) it.next();
            ids[i] = entry.id;
        }

        return ids;
    }

    final int indexOfEntry(BookmarkEntry entry) {
        return children.indexOf(entry);
    }

    public final List copyChildren() {
        // Returns a shallow copy, so the caller can iterate it while this folder's list changes.
        return new LinkedList(children);
    }

    public final int getCount() {
        return children.size();
    }

    public String toString() {
        StringBuilder builder;

        // Prints this entry's own fields, then each child in order inside brackets.
        builder = new StringBuilder(super.toString());
        builder.append("[");
        for (Iterator it = children.iterator(); it.hasNext(); ) {
            BookmarkEntry entry = (BookmarkEntry) it.next();
            builder.append(entry.toString()).append(";");
        }

        return builder.append("]").toString();
    }
}
