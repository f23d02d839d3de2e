/*
 * Mutable record of a URL with an id, a tag and a score. Unlike the other fields, originalUrl is
 * not set by the constructor.
 */
package unnamed;

final class UrlInfo
{
    int id;
    String url;
    String tag;
    int score;
    /**
     * Null until assigned elsewhere, so toString shows "null" until then.
     */
    String originalUrl;

    UrlInfo(int id, String url, String tag, int score)
    {
        this.id = id;
        this.url = url;
        this.tag = tag;
        this.score = score;
    }

    @Override
    public final String toString()
    {
        // Only id, url and originalUrl are printed; tag and score are left out.
        return "" + this.id + ", url = " + this.url + ", originalUrl = " + this.originalUrl;
    }
}
