package unnamed;

/**
 * A site that a test session loads.
 */
public final class SiteUrl {
    public final String url;

    public SiteUrl(String url) {
        this.url = url;
    }
}
