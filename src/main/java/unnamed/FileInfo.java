/*
 * Total length and Last-Modified time of a download, posted by DownloadThread as message 2.
 */
package unnamed;

public final class FileInfo {
    public final long totalLength;
    public final long lastModified;

    public FileInfo(long totalLength, long lastModified) {
        this.totalLength = totalLength;
        this.lastModified = lastModified;
    }
}
