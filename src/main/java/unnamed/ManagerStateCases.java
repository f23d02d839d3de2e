package unnamed;

/**
 * Indexed by download state minus one: 1 for a finished download, 2 for a failed one, the two
 * states of the downloaded section that clears them; 0 for the others.
 */
final class ManagerStateCases {
    static final int[] cases = new int[DownloadState.values().length];

    static {
        cases[DownloadState.COMPLETED - 1] = 1;
        cases[DownloadState.FAILED - 1] = 2;
    }

    private ManagerStateCases() {
    }
}
