/*
 * Pairs a favorite's pushed id with its downloaded thumbnail bytes, which are null when the fetch
 * failed.
 */
package unnamed;

final class DownloadResult
{

    final int id;
    final byte data[];

    DownloadResult(int id, byte data[])
    {
        this.id = id;
        this.data = data;
    }
}
