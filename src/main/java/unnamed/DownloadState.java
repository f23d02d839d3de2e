package unnamed;

/**
 * Download state codes. They start at 1 so that switch maps index them by code minus 1; NONE (0)
 * is a download that has not started. DownloadService sends a code over the binder as code minus
 * 1, and values() turns that index back into the code. Several names stand for the same code.
 */
public final class DownloadState {
    public static final int NONE = 0;
    public static final int STATE_NONE = NONE;
    public static final int IN_PROGRESS = 1;
    public static final int DOWNLOADING = IN_PROGRESS;
    public static final int ACTIVE = IN_PROGRESS;
    public static final int WAITING = 2;
    public static final int PAUSED = 3;
    public static final int COMPLETED = 4;
    public static final int COMPLETE = COMPLETED;
    public static final int FINISHED = COMPLETED;
    public static final int FAILED = 5;
    public static final int INTERRUPTED = FAILED;
    /**
     * A failed download: the downloads list puts COMPLETED and FAILED in one section while its
     * other half takes every state but COMPLETED and CANCELLED, and a row shows CANCELLED as an
     * ended download that a tap resumes, as the notification does for FAILED.
     */
    public static final int CANCELLED = FAILED;
    public static final int FILE_BROKEN = 6;

    private static final int[] CODES = {
        IN_PROGRESS, WAITING, PAUSED, COMPLETED, FAILED, FILE_BROKEN
    };

    private DownloadState() {
    }

    /** Every code, in order; the code at index i is i + 1. */
    public static int[] values() {
        return CODES.clone();
    }
}
