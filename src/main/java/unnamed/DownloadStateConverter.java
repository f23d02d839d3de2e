/*
 * Converts between the app's DownloadStatus and the ordinal of the native
 * DownloadItem.DownloadState, in both directions. A round trip can change the status: PAUSED goes
 * out as INTERRUPTED and comes back as FAILED unless isPaused is true. REMOVED and DELETED come
 * back as FAILED by way of CANCELLED.
 */
package unnamed;


public class DownloadStateConverter {
    /**
     * Returns the native enum's ordinal, so reordering com.opera.android.op.DownloadItem.DownloadState changes stored
     * values. NOT_START, PAUSED and FAILED all become INTERRUPTED, so the mapping cannot be
     * reversed exactly.
     */
    public static int toNativeState(DownloadStatus status) {
        // Starting from CANCELLED means any status that reaches the default branch is stored as
        // CANCELLED's ordinal.
        com.opera.android.op.DownloadItem.DownloadState state = com.opera.android.op.DownloadItem.DownloadState.CANCELLED;
        switch (status) {
            case NOT_START:
            case PAUSED:
            case FAILED:
                state = com.opera.android.op.DownloadItem.DownloadState.INTERRUPTED;
                break;
            case REMOVED:
            case DELETED:
                state = com.opera.android.op.DownloadItem.DownloadState.CANCELLED;
                break;
            case COMPLETED:
                state = com.opera.android.op.DownloadItem.DownloadState.COMPLETE;
                break;
            case FILE_BROKEN:
                state = com.opera.android.op.DownloadItem.DownloadState.FILE_BROKEN;
                break;
            case IN_PROGRESS:
                state = com.opera.android.op.DownloadItem.DownloadState.IN_PROGRESS;
                break;
            default:
                // Should never goes here.
                assert false;
                // The assert fires only when assertions are enabled; the error is logged either
                // way.
                Logger.logError("SynchronizeUtils", "Transform Webview download state \"" + status + "\"");
                break;
        }
        return state.ordinal();
    }

    public static DownloadStatus fromNativeState(int iState, boolean isPaused) {
        // iState must be a valid ordinal, or values()[iState] throws
        // ArrayIndexOutOfBoundsException before isPaused is checked.
        com.opera.android.op.DownloadItem.DownloadState state = com.opera.android.op.DownloadItem.DownloadState.values()[iState];
        DownloadStatus status = DownloadStatus.NOT_START;
        // isPaused overrides the native state, so any value, even COMPLETE, yields PAUSED.
        if (isPaused) {
            status = DownloadStatus.PAUSED;
        } else {
            switch (state) {
                case INTERRUPTED:
                case CANCELLED:
                    status = DownloadStatus.FAILED;
                    break;
                case COMPLETE:
                    status = DownloadStatus.COMPLETED;
                    break;
                case IN_PROGRESS:
                    status = DownloadStatus.IN_PROGRESS;
                    break;
                case FILE_BROKEN:
                    status = DownloadStatus.FILE_BROKEN;
                    break;
                    default:
                    // Should never goes here.
                    assert false;
                    // A native state not listed above returns NOT_START after logging.
                    Logger.logError("SynchronizeUtils", "Transform Chromium download state \"" + iState + "\", and paused = \"" + isPaused + "\"");
                    break;
            }
        }
        return status;
    }
}
