package unnamed;

/**
 * A download was added (isNew) or restored: the downloads lists and the already-downloaded check
 * take it as the SelectableItem it is, the flag telling a new one.
 */
public final class DownloadAddedEvent extends SelectableItem {

    public DownloadAddedEvent(DownloadItem download, boolean isNew) {
        super(download, isNew);
    }
}
