package unnamed;

/**
 * A bookmark as a search result shows it: title, url and the key it was matched by.
 */
public final class BookmarkData {
    public final String title;
    public final String url;
    public final String key;

    public BookmarkData(String title, String url, String key) {
        this.title = title;
        this.url = url;
        this.key = key;
    }
}
