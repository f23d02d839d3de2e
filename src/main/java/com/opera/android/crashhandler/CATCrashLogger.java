package com.opera.android.crashhandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends a crash report to the crash collection server as one multipart/form-data POST: the
 * parameters as fields and the log as a file part.
 */
final class CATCrashLogger implements CrashLogger {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String BOUNDARY = "----crashlog" + Long.toHexString(System.nanoTime());

    private final URL server;
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();
    private final StringBuilder log = new StringBuilder();
    private String fileName;
    private String response;

    CATCrashLogger(String serverAddress) throws IOException {
        if (serverAddress == null || serverAddress.length() == 0) {
            throw new IllegalStateException("no crash server");
        }
        server = new URL(serverAddress);
    }

    @Override
    public void addParameter(String name, String value) {
        parameters.put(name, value != null ? value : "");
    }

    @Override
    public void addFile(String name, String content) {
        fileName = name;
        log.setLength(0);
        log.append(content);
    }

    @Override
    public void addToFile(String content) {
        log.append(content);
    }

    /** Keeps a copy of the log on the device, so the crash is logged even when it cannot be sent. */
    private void saveCopy() {
        final File dir = CrashExtrasProvider.getCrashlogDir();
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName != null ? fileName : "crash.log"));
            out.write(log.toString().getBytes(UTF8));
        } catch (IOException e) {
            // The upload below is still tried.
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // Nothing more to do.
                }
            }
        }
    }

    @Override
    public void finish() throws IOException {
        saveCopy();
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + parameter.getKey()
                    + "\"\r\n\r\n" + parameter.getValue() + "\r\n");
        }
        write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + (fileName != null ? fileName : "crash.log") + "\"\r\nContent-Type: text/plain\r\n\r\n");
        write(body, log.toString());
        write(body, "\r\n--" + BOUNDARY + "--\r\n");

        final HttpURLConnection connection = (HttpURLConnection) server.openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            final OutputStream out = connection.getOutputStream();
            try {
                body.writeTo(out);
            } finally {
                out.close();
            }
            final int status = connection.getResponseCode();
            final InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            response = in != null ? read(in) : "";
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public String getResponse() {
        return response;
    }

    private static void write(ByteArrayOutputStream out, String text) {
        final byte[] bytes = text.getBytes(UTF8);
        out.write(bytes, 0, bytes.length);
    }

    private static String read(InputStream in) throws IOException {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF8);
        } finally {
            in.close();
        }
    }
}
