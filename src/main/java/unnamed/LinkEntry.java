package unnamed;

/**
 * Payload of a link navigation: the title to show while the linked page loads.
 */
public final class LinkEntry {
    public final String title;

    public LinkEntry(String title) {
        this.title = title;
    }
}
