/*
 * Posts from a daemon thread named engine-http with 15-second connect and read timeouts, reading
 * the error stream when the status is 400 or more; an IOException before a status arrives reports
 * -1 with the exception's message.
 */
package standin.shadow;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the engine's HTTP client (the native httpPost of unnamed.ObspClient): posts the
 * content for real on a worker thread, with the headers given as "Name:value" lines, and answers
 * on the main thread through the callback (a NativeHistory): removeRecord(body) for a 2xx answer,
 * addRecord(status or -1, message) otherwise.
 */
@Implements(className = "unnamed.ObspClient", isInAndroidSdk = false)
public class ShadowObspClient {

    @Implementation
    protected void httpPost(final String url, final String headers, final String content,
            @ClassName("unnamed.NativeHistory") final Object callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            int status = -1;
            String body;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                for (String line : (headers == null ? "" : headers).split("\n")) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        c.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                    }
                }
                try (OutputStream out = c.getOutputStream()) {
                    out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
                }
                status = c.getResponseCode();
                InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
                body = in == null ? "" : read(in);
            } catch (IOException e) {
                body = String.valueOf(e.getMessage());
            }
            final int code = status;
            final String text = body;
            main.post(() -> {
                if (code >= 200 && code < 300) {
                    Listeners.call(callback, "removeRecord", text);
                } else {
                    Listeners.call(callback, "addRecord", code, text);
                }
            });
        }, "engine-http");
        worker.setDaemon(true);
        worker.start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
