package android.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Stand-in for the platform's legacy AndroidHttpClient (gone from current Android): an Apache
 * client with a user agent, timeouts and the gzip helpers that the content downloads use.
 */
@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends DefaultHttpClient {
    private static final int TIMEOUT_MS = 60 * 1000;

    private AndroidHttpClient(String userAgent) {
        // pooled like the platform's: a caller may fetch again before it closes the last body
        super(new org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager());
        HttpConnectionParams.setConnectionTimeout(getParams(), TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(getParams(), TIMEOUT_MS);
        HttpProtocolParams.setUserAgent(getParams(), userAgent);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    /** Asks the server for a gzip-encoded body. */
    public static void modifyRequestToAcceptGzipResponse(HttpRequest request) {
        request.addHeader("Accept-Encoding", "gzip");
    }

    /** The entity's content, unzipped when it came gzip-encoded. */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        InputStream in = entity.getContent();
        if (in == null) {
            return null;
        }
        final Header encoding = entity.getContentEncoding();
        if (encoding != null && encoding.getValue() != null
                && encoding.getValue().toLowerCase(java.util.Locale.US).contains("gzip")) {
            in = new GZIPInputStream(in) {
                @Override
                public int read(byte[] buffer, int offset, int length) throws IOException {
                    int n = super.read(buffer, offset, length);
                    // the gzip data's end leaves the body unread to its end, which keeps the
                    // connection from the pool: it is read out, as a plain body's end is
                    while (n < 0 && this.in.read() >= 0) {
                        continue;
                    }
                    return n;
                }
            };
        }
        return in;
    }

    /** Releases the connections. */
    public void close() {
        getConnectionManager().shutdown();
    }
}
