package unnamed;

/**
 * View type and title are fixed at construction and shared by folder and link nodes.
 */
public abstract class BookmarkNode {
    public final int viewType;
    public final String title;

    BookmarkNode(int objectViewType, String objectTitle) {
        viewType = objectViewType;
        title = objectTitle;
    }

    abstract public boolean isFolder();

}
