/*
 * A folder node that keeps its pages and its subfolders in separate lists, newest added first.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SavedFolder extends SavedItem {

    final List pages;
    final List subfolders;

    /**
     * A folder is always created with parent -1, no file name and size 0.
     */
    public SavedFolder(int id, String uuid, String title, long time) {
        super(id, uuid, -1, title, true, time, null, 0L);
        pages = new LinkedList();
        subfolders = new LinkedList();
    }

    /**
     * Returns a new list with subfolders before pages. For example, adding folder F, then page A,
     * then page B gives [F, B, A].
     */
    public final List getChildren() {
        List result;

        result = new LinkedList();

        for (Iterator iterator = subfolders.iterator(); iterator.hasNext(); ) {
            result.add(iterator.next());
        }

        result.addAll(pages);
        return result;
    }

    /**
     * Returns false for a duplicate (by equals) or any other SavedItem subtype; on success it sets
     * the child's parentId to this folder's id.
     */
    public final boolean addChild(SavedItem item) {
        if (item instanceof PageInfo && !pages.contains(item)) {
            pages.add(0, (PageInfo) item);
            item.parentId = id;
            return true;
        } else if (item instanceof SavedFolder && !subfolders.contains(item)) {
            subfolders.add(0, (SavedFolder) item);
            item.parentId = id;
            return true;
        }
        return false;
    }
}
