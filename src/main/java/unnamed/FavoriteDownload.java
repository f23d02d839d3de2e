/*
 * One queued thumbnail fetch: the favorite's pushed id and the full URL to request.
 */
package unnamed;

final class FavoriteDownload
{

    final int id;
    final String url;

    FavoriteDownload(int id, String url)
    {
        this.id = id;
        this.url = url;
    }
}
