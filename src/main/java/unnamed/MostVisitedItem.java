package unnamed;

/**
 * A row of the left screen's most visited list: a browsing history entry.
 */
public final class MostVisitedItem {
    public final int id;
    public final String title;
    public final String url;

    public MostVisitedItem(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
