package unnamed;

import android.content.Context;

/**
 * Cancels, off the main thread, the requests that a client sent for a context.
 */
public final class CancelRequestsTask implements Runnable {
    private final HttpRequestSender client;
    private final Context context;

    public CancelRequestsTask(HttpRequestSender client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void run() {
        client.cancelRequests(context, true);
    }
}
