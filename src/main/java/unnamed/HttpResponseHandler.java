package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * Base of the response handlers: results come back on the thread that created the handler when it
 * has a looper; a handler made on a thread without one gets the request run synchronously.
 */
public abstract class HttpResponseHandler implements RequestCallback {
    private final Handler handler;

    public HttpResponseHandler() {
        final Looper looper = Looper.myLooper();
        handler = looper != null ? new Handler(looper) : null;
    }

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    @Override
    public boolean isSynchronous() {
        return handler == null;
    }

    @Override
    public final void deliverResponse(final int statusCode, final Header[] headers, final byte[] body,
            final Throwable error) {
        final Runnable delivery = new Runnable() {
            @Override
            public void run() {
                if (error == null && statusCode >= 200 && statusCode < 300) {
                    onSuccess(statusCode, headers, body);
                } else {
                    onFailure(statusCode, headers, body, error);
                }
            }
        };
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            delivery.run();
        } else {
            handler.post(delivery);
        }
    }
}
