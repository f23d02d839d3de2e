package unnamed;

/**
 * Told the outcome of an HttpRequest2: first the status, then the body on success, or the
 * failure.
 */
public interface HttpCallback {
    void onStatus(int statusCode, String message);

    void onSuccess(byte[] data, int offset, int length);

    void onFailure(int code, String message);
}
