/*
 * Event carrying the DownloadItem that StartDownloadTask3 has just created, posted on EventBus.
 */
package unnamed;

public class DownloadEvent2 {

    public final DownloadItem download;

    public DownloadEvent2(DownloadItem d) {
        download = d;
    }
}
