package unnamed;

/**
 * Values of the "downloads_disposition" setting (stored as the value minus 1): ask where to save
 * each download, or save it to the download folder.
 */
public final class DownloadsDispositionConstants {
    public static final int ASK = 1;
    public static final int SAVE = 2;
    public static final int DEFAULT_DISPOSITION = ASK;

    private DownloadsDispositionConstants() {
    }
}
