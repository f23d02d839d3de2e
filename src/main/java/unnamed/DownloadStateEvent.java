/*
 * Carries a plugin download and the state it just entered to bus subscribers.
 */
package unnamed;

public class DownloadStateEvent {
    public final PluginDownload download;
    public final DownloadState2 state;

    DownloadStateEvent(PluginDownload download, DownloadState2 state) {
        this.download = download;
        this.state = state;
    }
}
