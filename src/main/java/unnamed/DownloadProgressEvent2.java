package unnamed;

/**
 * Bus event with a plugin download's progress: percent done, and bytes loaded out of the total.
 */
public final class DownloadProgressEvent2 {
    public final PluginDownload download;
    public final int percent;
    public final long length;
    public final long total;

    public DownloadProgressEvent2(PluginDownload download, int percent, long length, long total) {
        this.download = download;
        this.percent = percent;
        this.length = length;
        this.total = total;
    }
}
