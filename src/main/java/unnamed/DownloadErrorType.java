/*
 * Lists the kinds of download failure, each paired with a short code string kept in statsCode.
 */
package unnamed;

public enum DownloadErrorType {

    UNHANDLED_ERROR("UnhandledError"),
    UNHANDLED_SERVER_STATUS("UnhandledServerStatus"),
    /**
     * These four carry the matching HTTP status number as their code; the other constants carry
     * short names.
     */
    HTTP_AUTHENTICATE_FAILED("401"),
    PROXY_AUTHENTICATE_FAILED("407"),
    PRECONDITION_FAILED("412"),
    RANGE_NOT_SATISFIABLE("416"),
    NET_IOEXCEPTION("NetIOException"),
    NET_WIFI_IS_OFF("WifiIsOff"),
    FILE_IOEXCEPTION("FileIOExc"),
    DOWNLOAD_RESTART("Restart"),
    INTERRUPTED("Interrupted"),
    DOWNLOAD_NEED_RETRY("Retry"),
    FILE_BROKEN("FileBroken"),
    HTTP_NEED_REDIRECT("Redirect");

    private final String statsCode;

    private DownloadErrorType(String s) {
        statsCode = s;
    }
}
