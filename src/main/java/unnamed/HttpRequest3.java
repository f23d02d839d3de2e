/*
 * Sends a GET, or a POST when a body string is given, through a new Apache DefaultHttpClient for
 * each attempt, applies the stored headers and passes the response to a ResponseHandler. execute3
 * retries a GET synchronously up to maxRetries times and counts a null result or any exception as
 * a failed try. executeAsync runs the same kind of loop with a body on a RequestThread and
 * delivers the outcome to a ResultCallback through an Android Handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpRequest3 {
    private final Map headers;
    private final String url;

    /**
     * Number of attempts per request, the first one included.
     */
    int maxRetries;

    public HttpRequest3(String url) {
        headers = new HashMap();
        this.url = url;
        maxRetries = 5;
    }

    /**
     * A non-null extra becomes the POST body through StringEntity, which encodes it as ISO-8859-1
     * by default.
     */
    private HttpUriRequest buildRequest(String extra, ResponseHandler handler) throws UnsupportedEncodingException {
        HttpUriRequest request;
        if (extra != null) {
            HttpPost post = new HttpPost(url);
            request = post;
            post.setEntity(new StringEntity(extra));
        } else
            request = new HttpGet(url);

        // gzip is requested only for handlers of type StreamResponseBase.
        if (handler instanceof StreamResponseBase)
            request.setHeader("Accept-Encoding", "gzip");

        // setHeader replaces earlier values, so a stored Accept-Encoding header overrides the gzip
        // one.
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            request.setHeader((String) entry.getKey(), (String) entry.getValue());
        }

        return request;
    }

    /**
     * Builds a client with 30 s connect and socket timeouts, registers plain http on port 80 and
     * TLS https on port 443, applies proxy settings for the request URI and executes it. The
     * connection manager is shut down on both success and failure, and any Throwable, checked ones
     * included, is rethrown unchanged.
     */
    Object doRequest(String extra, ResponseHandler handler) {
        Context context;
        DefaultHttpClient client;
        try {
            context = DeviceInfo2.getAppContext();
            client = new DefaultHttpClient();
            BasicHttpParams params = new BasicHttpParams();
            int timeout = 30000;


            HttpConnectionParams.setConnectionTimeout(params, timeout);
            HttpConnectionParams.setSoTimeout(params, timeout);
            client.setParams(params);

            TlsSocketFactory factory = new TlsSocketFactory();
            Scheme http = new Scheme("http", PlainSocketFactory.getSocketFactory(), 80);
            Scheme https = new Scheme("https", factory, 443);

            client.getConnectionManager().getSchemeRegistry().register(http);
            client.getConnectionManager().getSchemeRegistry().register(https);
        } catch (Throwable t) {
            throw rethrow(t);
        }

        Object obj;
        try {
            HttpUriRequest request = buildRequest(extra, handler);
            ProxyConfigurer.configure(client, context, request.getURI());
            obj = client.execute(request, handler);
        } catch (Throwable t) {
            client.getConnectionManager().shutdown();
            throw rethrow(t);
        }
        client.getConnectionManager().shutdown();
        return obj;
    }

    public final void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Returns the first non-null result, or null after maxRetries failed GET attempts; exceptions
     * are swallowed.
     */
    public final Object execute3(ResponseHandler handler) {
        int tries = 0;
        Object obj = null;
        do {
            try {
                obj = doRequest(null, handler);
            } catch (Exception ex) {
                // exception ignored
            }
            if (obj != null)
                return obj;
            tries++;
        } while (tries < maxRetries);
        return obj;
    }

    /**
     * The new Handler belongs to the calling thread's Looper, so the callback methods run on that
     * thread.
     */
    public final void executeAsync(String data, ResponseHandler handler, ResultCallback callback) {
        RequestThread thread;

        thread = new RequestThread(this, data, handler, new Handler(new ResultHandlerCallback(this, callback)));
        thread.setPriority(1);
        thread.start();
    }

    /**
     * The generic cast lets a checked Throwable be thrown without being declared. Since it never
     * returns, callers write throw rethrow(t) to end the block.
     */
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
