/*
 * Error raised while walking a sync reply, carrying the server's numeric code and text.
 */
package unnamed;

final class SyncException extends Exception {
    final int code;
    final String message;

    SyncException(int code, String message) {
        super();
        this.code = code;
        this.message = message;
        return;
    }
}
