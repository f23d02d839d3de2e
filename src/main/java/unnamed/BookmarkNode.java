package unnamed;

/**
 * View type and title are fixed at construction and shared by folder and link nodes.
 */
public abstract class BookmarkNode {
    /**
     * Id the pushed-content server gave the node.
     */
    public final int pushedId;
    public final String title;

    BookmarkNode(int objectViewType, String objectTitle) {
        pushedId = objectViewType;
        title = objectTitle;
    }

    abstract public boolean isFolder();

}
