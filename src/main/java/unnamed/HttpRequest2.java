/*
 * Runs one HTTP request on a thread of its own: send starts perform, which opens an
 * HttpURLConnection, sets the headers and, for POST, writes the body, then reports the status
 * followed by either the body for a 2xx status or a failure. Every report goes through post, which
 * drops it when the request is cancelled or has no callback, and otherwise runs it on the
 * Handler's thread or directly on the request thread. The callback, handler, cancel flag and
 * thread are read and written under the object's lock, because send, cancel and setCallback can be
 * called from other threads while perform runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A single background HTTP request (GET, or POST with a body) whose status and body go to an
 * HttpCallback, on the given Handler's thread when one is given. The request can be cancelled.
 */
public class HttpRequest2 {
    /**
     * Applies to both connecting and reading; a timeout is an IOException, so it reaches the
     * callback as failure code -1.
     */
    private static final int TIMEOUT_MS = 30000;

    final Context context;
    final String url;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    public int method = HttpMethod.GET;
    public byte[] body;
    private HttpCallback callback;
    private Handler handler;
    /**
     * Deliveries check it twice, once before posting and again when the posted runnable runs, so a
     * cancel that comes between the two still stops the callback.
     */
    private volatile boolean cancelled;
    private Thread thread;

    public HttpRequest2(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * A second call with the same name replaces the value but keeps the header's first position in
     * the map's order.
     */
    public final void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public final void setBody(String text) {
        body = text != null ? text.getBytes(Charset.forName("UTF-8")) : null;
    }

    /** Sets who is told the outcome, and on which thread (null: the request's own thread). */
    public final synchronized void setCallback(HttpCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * Clears the cancel flag and starts a new thread each time, so calling send after cancel runs
     * the request again; thread then refers to the newest one.
     */
    public final synchronized void send() {
        cancelled = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                perform();
            }
        }, "HttpRequest2");
        thread.start();
    }

    /**
     * The flag only stops callbacks still to come; the connection itself is left running unless
     * interrupt also interrupts the thread.
     */
    public final synchronized void cancel(boolean interrupt) {
        cancelled = true;
        if (interrupt && thread != null) {
            thread.interrupt();
        }
    }

    final void perform() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any method value other than POST is sent as GET.
            connection.setRequestMethod(method == HttpMethod.POST ? "POST" : "GET");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (method == HttpMethod.POST) {
                connection.setDoOutput(true);
                final OutputStream out = connection.getOutputStream();
                try {
                    // A POST with a null body still opens and closes the output stream, so it
                    // sends an empty body.
                    if (body != null) {
                        out.write(body);
                    }
                } finally {
                    out.close();
                }
            }
            final int status = connection.getResponseCode();
            deliverStatus(status, connection.getResponseMessage());
            if (status >= 200 && status < 300) {
                final byte[] data = readAll(connection.getInputStream());
                deliverSuccess(data);
            } else {
                // A non-2xx status is reported twice, e.g. 404 gives onStatus(404, "Not Found")
                // and then onFailure(404, "Not Found").
                deliverFailure(status, connection.getResponseMessage());
            }
        } catch (IOException e) {
            // Covers malformed urls, network errors and timeouts, with code -1 and a message that
            // may be null; onStatus may already have been sent.
            deliverFailure(-1, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            final byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private void post(final Runnable delivery) {
        final Handler target;
        synchronized (this) {
            // The handler is read under the lock, but the runnable is posted or run outside it, so
            // the callback never runs while the lock is held.
            if (cancelled || callback == null) {
                return;
            }
            target = handler;
        }
        if (target != null) {
            target.post(delivery);
        } else {
            delivery.run();
        }
    }

    private synchronized HttpCallback currentCallback() {
        return cancelled ? null : callback;
    }

    private void deliverStatus(final int status, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                // The callback is read again when the runnable runs, so a callback set in the
                // meantime gets the report, and a cancel in the meantime drops it.
                final HttpCallback cb = currentCallback();
                if (cb != null) {
                    cb.onStatus(status, message);
                }
            }
        });
    }

    private void deliverSuccess(final byte[] data) {
        post(new Runnable() {
            @Override
            public void run() {
                final HttpCallback cb = currentCallback();
                if (cb != null) {
                    cb.onSuccess(data, 0, data.length);
                }
            }
        });
    }

    private void deliverFailure(final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                final HttpCallback cb = currentCallback();
                if (cb != null) {
                    cb.onFailure(code, message);
                }
            }
        });
    }
}
