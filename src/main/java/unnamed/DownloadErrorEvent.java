package unnamed;

/**
 * A download failed.
 */
public final class DownloadErrorEvent {
}
