package unnamed;

/**
 * Asks to open a URL.
 */
public final class UrlEvent {
    public final String url;

    public UrlEvent(String url) {
        this.url = url;
    }
}
