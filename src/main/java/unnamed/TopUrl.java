package unnamed;

/**
 * One entry of the top URL list: a title, its target, and the keyword groups it belongs to.
 * first marks the first URL of its entry, the one the keyword index names.
 */
public final class TopUrl {
    public final String title;
    public final String dest;
    public final String url;
    public final int level;
    public final String keywords;
    public final boolean first;

    public TopUrl(String title, String dest, String url, int level, String keywords, boolean first) {
        this.title = title;
        this.dest = dest;
        this.url = url;
        this.level = level;
        this.keywords = keywords;
        this.first = first;
    }
}
