package unnamed;

/**
 * The URL of a tab changed.
 */
public final class UrlChangedEvent {
    public final Tab2 tab;
    public final String url;

    public UrlChangedEvent(Tab2 tab, String url) {
        this.tab = tab;
        this.url = url;
    }
}
