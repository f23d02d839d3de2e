/*
 * Lifecycle states of a download; their ordinals travel as arg2 of every DownloadThread message.
 */
package unnamed;

public enum DownloadState2 {
    PAUSED,
    IN_PROGRESS,
    FAILED,
    COMPLETED,
    PARTIAL_COMPLETED,
    DELETED
}
