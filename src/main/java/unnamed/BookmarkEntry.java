/*
 * Base data for nodes of the bookmark tree: id, parent id, title, timestamp, uuid and previousId.
 * previousId is the id of the sibling ordered just before this one, and -1 means first in its
 * folder. One constructor makes new entries with the current time and a fresh random UUID in upper
 * case. The other rebuilds entries from stored rows.
 */
package unnamed;

import java.util.Locale;
import java.util.UUID;

public abstract class BookmarkEntry {
    public final boolean isFolder;
    public int previousId = -1;
    public String title;
    public long time;
    public int parentId;
    final String uuid;
    int id;

    BookmarkEntry(int id, int parentId, String title, boolean isFolder) {
        this.id = id;
        this.title = title;
        time = System.currentTimeMillis();
        uuid = UUID.randomUUID().toString().toUpperCase(Locale.US);
        this.parentId = parentId;
        this.isFolder = isFolder;
        previousId = -1;
    }

    /**
     * db constructor
     */
    BookmarkEntry(int id, String uuid, int parentId, String title, boolean isFolder, long time, int previousId) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.uuid = uuid;
        this.parentId = parentId;
        this.isFolder = isFolder;
        this.previousId = previousId;
    }

    /**
     * Leaf entries have no children; folders override this to list theirs.
     */
    int[] getChildIds() {
        return new int[0];
    }

    public String toString() {
        return (new StringBuilder()).append("(id=").append(id).append(",title=")
                .append(title).append(",previous=").append(previousId).append(",parent=")
                .append(parentId).append(")").toString();
    }
}
