/*
 * A bookmark folder node whose public, mutable children list holds its contents; it always reports
 * itself as a folder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkFolderNode extends BookmarkNode {
    public final List children = new ArrayList();

    BookmarkFolderNode(int viewType, String title) {
        super(viewType, title);
    }

    @Override
    public final boolean isFolder() {
        return true;
    }

    final int getChildCount() {
        return children.size();
    }
}
