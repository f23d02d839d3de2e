package unnamed;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;

/**
 * Response handler that reads the response itself: it reports progress while reading and then
 * sends the result through {@link HttpResponseHandler}'s delivery.
 */
public abstract class ResponseHandler2 extends HttpResponseHandler {
    /** Reads the response and ends with sendSuccess or sendFailure. */
    public abstract void handleResponse(HttpResponse response) throws IOException;

    /** Called as the body arrives with the bytes read so far and the expected total. */
    protected void updateProgress(int bytesRead, int totalBytes) {
    }

    protected final void sendSuccess(int statusCode, Header[] headers, byte[] body) {
        deliverResponse(statusCode, headers, body, null);
    }

    protected final void sendFailure(int statusCode, Header[] headers, byte[] body, HttpResponseException error) {
        deliverResponse(statusCode, headers, body, error);
    }
}
