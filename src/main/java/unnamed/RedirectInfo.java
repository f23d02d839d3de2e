/*
 * Requested URL and the Location header of a redirect, posted by DownloadThread as message 4.
 */
package unnamed;

public final class RedirectInfo {
    public final String url;
    public final String location;

    public RedirectInfo(String url, String location) {
        this.url = url;
        this.location = location;
    }
}
