package unnamed;

import org.apache.http.Header;

/**
 * Receives the outcome of a request sent by HttpRequestSender.
 */
public interface RequestCallback {
    /**
     * Called once per request: with the status, headers and body of the response, or with the
     * error that stopped it (status 0 when no response came).
     */
    void deliverResponse(int statusCode, Header[] headers, byte[] body, Throwable error);

    /** True when the request should run on the calling thread instead of in the background. */
    boolean isSynchronous();
}
