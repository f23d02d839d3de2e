/*
 * Calls HttpRequest3.doRequest on a background thread with the url field as its extra argument,
 * retrying up to maxRetries times. It posts message 0 with the result, or message 1 with the
 * exception from the final attempt.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.apache.http.client.ResponseHandler;

final class RequestThread extends Thread {
    final HttpRequest3 requester;
    final String url;
    final ResponseHandler responseHandler;
    final Handler uiHandler;

    RequestThread(HttpRequest3 requester, String url, ResponseHandler responseHandler, Handler uiHandler) {
        super();
        this.requester = requester;
        this.url = url;
        this.responseHandler = responseHandler;
        this.uiHandler = uiHandler;

    }

    @Override
    public final void run() {
        Object obj;
        int tries;

        obj = null;
        tries = 0;

        do {
            try {
                obj = requester.doRequest(url, responseHandler);
            } catch (Exception ex) {
                // Only the final attempt's exception is posted, so callers get at most one failure
                // message.
                if (tries + 1 >= requester.maxRetries) {
                    Message message = uiHandler.obtainMessage(1, ex);
                    uiHandler.sendMessage(message);
                }
            }

            // A null result without an exception counts as a failed try; on the final try it
            // produces no message at all.
            if (obj != null) break;
            tries++;
        } while (tries < requester.maxRetries);

        if (obj != null) {
            Message message = uiHandler.obtainMessage(0, obj);
            uiHandler.sendMessage(message);
        }
    }
}
