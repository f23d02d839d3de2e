/*
 * Lifecycle states of a download, plus a mapping to DownloadState codes.
 */
package unnamed;

public enum DownloadStatus {
    NOT_START,
    IN_PROGRESS,
    PAUSED,
    FAILED,
    COMPLETED,
    REMOVED,
    DELETED,
    FILE_BROKEN;

    /**
     * REMOVED and DELETED report the same code as COMPLETED; NOT_START or null fall through to
     * DownloadState.NONE.
     */
    static int toStatusCode(DownloadStatus status) {
        int i = DownloadState.NONE;
        if (status == IN_PROGRESS) {
            i = DownloadState.IN_PROGRESS;
        } else if (status == PAUSED) {
            i = DownloadState.PAUSED;
        } else if (status == FAILED) {
            i = DownloadState.FAILED;
        } else if (status == COMPLETED || status == REMOVED || status == DELETED) {
            i = DownloadState.COMPLETED;
        } else if (status == FILE_BROKEN) {
            i = DownloadState.FILE_BROKEN;
        }
        return i;
    }
}
