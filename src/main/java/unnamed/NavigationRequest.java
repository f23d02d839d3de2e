/*
 * Event asking the browser to open a URL with a source and an open mode. handleOpenRequest uses
 * openMode to choose the current tab, a new tab or a background tab.
 */
package unnamed;

public class NavigationRequest {
    public final String url;
    public final int openMode;
    public final NavigationSource pageType;

    public NavigationRequest(String s, NavigationSource navigationSource) {
        // The two-argument form opens the URL in the same tab.
        this(s, navigationSource, LinkSource.SAME_TAB);
    }

    public NavigationRequest(String s, NavigationSource navigationSource, int i) {
        this.url = s;
        this.pageType = navigationSource;
        this.openMode = i;
    }
}
