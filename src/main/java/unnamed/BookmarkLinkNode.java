/*
 * A leaf bookmark node holding a URL and an icon URL; it passes view type and title up and never
 * reports itself as a folder.
 */
package unnamed;

public final class BookmarkLinkNode extends BookmarkNode {
    public final String url;
    public final String iconUrl;

    BookmarkLinkNode(int objectViewType, String objectTitle, String objectUrl, String iconUrl) {
        super(objectViewType, objectTitle);
        url = objectUrl;
        this.iconUrl = iconUrl;
    }

    @Override
    public final boolean isFolder() {
        return false;
    }


}
