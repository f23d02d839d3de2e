package unnamed;

/**
 * Indexed by download state minus one: 1 for a download still running or waiting, 2 for a
 * paused one; 0 for the states that are over.
 */
final class ManagerStateCases {
    static final int[] cases = new int[DownloadState.values().length];

    static {
        cases[DownloadState.IN_PROGRESS - 1] = 1;
        cases[DownloadState.WAITING - 1] = 1;
        cases[DownloadState.PAUSED - 1] = 2;
    }

    private ManagerStateCases() {
    }
}
