package unnamed;

/**
 * One entry of a tab's back/forward list.
 */
public final class HistoryRecord {
    public final String title;
    public final String originalUrl;
    public final String url;

    public HistoryRecord(String title, String originalUrl, String url) {
        this.title = title;
        this.originalUrl = originalUrl;
        this.url = url;
    }
}
