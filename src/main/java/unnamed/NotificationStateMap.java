/*
 * Maps each DownloadState code to the case number bindViews switches on, indexed by code minus 1;
 * states not set here stay 0 and reach default.
 */
package unnamed;

final class NotificationStateMap {

    static final int stateOrdinalMap[] = new int[DownloadState.values().length];

    static {
        // Each assignment has its own try, so a missing constant raising NoSuchFieldError leaves
        // only its own slot at 0.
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
            stateOrdinalMap[DownloadState.COMPLETED - 1] = 4;
        } catch (NoSuchFieldError nosuchfielderror3) {
        }
        try {
            stateOrdinalMap[DownloadState.FAILED - 1] = 5;
        } catch (NoSuchFieldError nosuchfielderror4) {
        }
    }
}
