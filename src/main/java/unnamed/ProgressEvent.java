package unnamed;

/**
 * Progress of a running download, handed from the download thread to its handler.
 */
public final class ProgressEvent {
    public final int percent;
    public final long downloaded;
    public final long total;
    public final int value;

    public ProgressEvent(int percent, long downloaded, long total) {
        this.percent = percent;
        this.downloaded = downloaded;
        this.total = total;
        this.value = percent;
    }
}
