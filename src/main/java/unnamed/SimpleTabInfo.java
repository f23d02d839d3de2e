/*
 * A plain TabInfo2 holder with a title, an original URL and a current URL; getId returns -1 unless
 * a subclass overrides it, and every entry is searchable.
 */
package unnamed;

public class SimpleTabInfo implements TabInfo2 {
    private final String originalUrl;
    /**
     * Package-visible, so SingleTabList and PageBrowserView can rewrite the title and URL in
     * place.
     */
    String title;
    String url;

    public SimpleTabInfo(String str) {
        // The single-argument form uses the string as both title and original URL, with an empty
        // current URL.
        this(str, str, "");
    }

    public SimpleTabInfo(String str, String str2, String str3) {
        this.title = str;
        this.originalUrl = str2;
        this.url = str3;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public int getId() {
        return -1;
    }

    @Override
    public final String getOriginalUrl() {
        return this.originalUrl;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }
}
