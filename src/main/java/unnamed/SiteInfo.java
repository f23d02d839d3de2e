package unnamed;

/**
 * Settings of a page load test run: how long a site may take to load.
 */
public final class SiteInfo {
    public final int timeoutSeconds;

    public SiteInfo(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }
}
