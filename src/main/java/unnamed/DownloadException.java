/*
 * Checked exception that carries a DownloadErrorType alongside its message.
 */
package unnamed;

public final class DownloadException extends Exception {
    public final DownloadErrorType errorType;

    public DownloadException(DownloadErrorType errorType, String s) {
        super(s);
        this.errorType = errorType;
    }
}
