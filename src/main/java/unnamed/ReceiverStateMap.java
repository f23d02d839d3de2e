/*
 * Maps DownloadState codes, minus 1, to the case numbers DownloadReceiver switches on; COMPLETED
 * is not listed, so it stays 0 and gets no action.
 */
package unnamed;

public final class ReceiverStateMap {

    static final int stateOrdinalMap[] = new int[DownloadState.values().length];

    static {
        // A NoSuchFieldError skips only its own slot.
        try {
            stateOrdinalMap[DownloadState.IN_PROGRESS - 1] = 1;
        } catch (NoSuchFieldError nosuchfielderror) {
        }
        try {
            stateOrdinalMap[DownloadState.WAITING - 1] = 2;
        } catch (NoSuchFieldError nosuchfielderror1) {
        }
        try {
            stateOrdinalMap[DownloadState.PAUSED - 1] = 3;
        } catch (NoSuchFieldError nosuchfielderror2) {
        }
        try {
            stateOrdinalMap[DownloadState.FAILED - 1] = 4;
        } catch (NoSuchFieldError nosuchfielderror3) {
        }
    }
}
