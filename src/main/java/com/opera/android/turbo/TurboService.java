package com.opera.android.turbo;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The service behind the compression (turbo) setting. TurboProxy binds it, registers a callback
 * binder and asks it to connect: it then runs a local HTTP proxy on the loopback interface that
 * the WebView is pointed at, and reports the proxy's port (its state) and log lines ("ERROR x",
 * "INFO x delay") back. The settings commands TurboProxy sends are applied to the traffic (with
 * IMAGES NO_IMAGES, image requests are refused) or kept as they are.
 */
public class TurboService extends Service {
    /** Client to service: register the callback binder (a strong binder). */
    public static final int REGISTER = 1;
    /** Client to service: start the proxy; the reply holds 0 on success. */
    public static final int CONNECT = 2;
    /** Client to service: stop the proxy. */
    public static final int DISCONNECT = 3;
    /** Client to service: one settings command (a string). */
    public static final int COMMAND = 4;
    /** Client to service: the network changed (an int, 1 when it is a new network). */
    public static final int NETWORK_CHANGED = 5;
    /** Service to client: the new state (an int, the proxy port or 0 when stopped). */
    public static final int CALLBACK_STATE = 1;
    /** Service to client: one log line (a string). */
    public static final int CALLBACK_LOG = 2;

    private final Binder binder = new ServiceBinder();
    private final Map<String, String> options = new HashMap<>();
    private IBinder callback;
    private ServerSocket serverSocket;
    private volatile boolean blockImages;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopProxy();
        super.onDestroy();
    }

    /** Starts the proxy if it does not run yet; 0 when it runs, 1 when it could not start. */
    synchronized int startProxy() {
        if (serverSocket == null) {
            final long start = System.currentTimeMillis();
            try {
                serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                log("ERROR turboSeriviceCrash");
                return 1;
            }
            final ServerSocket server = serverSocket;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    acceptLoop(server);
                }
            }, "TurboServiceProxy");
            thread.setDaemon(true);
            thread.start();
            log("INFO connect " + (System.currentTimeMillis() - start));
        }
        reportState(serverSocket.getLocalPort());
        return 0;
    }

    synchronized void stopProxy() {
        if (serverSocket != null) {
            closeQuietly(serverSocket);
            serverSocket = null;
            reportState(0);
        }
    }

    synchronized void handleCommand(String command) {
        if (command == null || command.isEmpty()) {
            return;
        }
        int space = command.indexOf(' ');
        String name = space < 0 ? command : command.substring(0, space);
        String value = space < 0 ? "" : command.substring(space + 1);
        options.put(name, value);
        if (name.equals("IMAGES")) {
            blockImages = value.equals("NO_IMAGES");
        }
    }

    synchronized void onNetworkChanged(boolean newNetwork) {
        // On a new network the client is told the state again, so it sends its settings anew.
        if (newNetwork && serverSocket != null) {
            reportState(serverSocket.getLocalPort());
        }
    }

    private synchronized void reportState(int state) {
        sendCallback(CALLBACK_STATE, state, null);
    }

    private synchronized void log(String line) {
        sendCallback(CALLBACK_LOG, 0, line);
    }

    private void sendCallback(int code, int value, String text) {
        if (callback == null) {
            return;
        }
        Parcel data = Parcel.obtain();
        try {
            if (text != null) {
                data.writeString(text);
            } else {
                data.writeInt(value);
            }
            callback.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            callback = null;
        } finally {
            data.recycle();
        }
    }

    private void acceptLoop(ServerSocket server) {
        while (!server.isClosed()) {
            final Socket client;
            try {
                client = server.accept();
            } catch (IOException e) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(client);
                }
            }, "TurboServiceRequest").start();
        }
    }

    /** Forwards one request (or one CONNECT tunnel) and its response, then closes both sides. */
    void serve(Socket client) {
        Socket upstream = null;
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            String requestLine = readLine(in);
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length != 3) {
                log("ERROR turboParseFail");
                return;
            }
            List<String> headers = new ArrayList<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                headers.add(line);
            }
            if (parts[0].equals("CONNECT")) {
                int colon = parts[1].lastIndexOf(':');
                String host = colon < 0 ? parts[1] : parts[1].substring(0, colon);
                int port = colon < 0 ? 443 : Integer.parseInt(parts[1].substring(colon + 1));
                upstream = new Socket(host, port);
                out.write((parts[2] + " 200 Connection established\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            } else {
                URI uri = new URI(parts[1]);
                if (uri.getHost() == null) {
                    log("ERROR turboParseFail");
                    return;
                }
                String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
                if (uri.getRawQuery() != null) {
                    path += "?" + uri.getRawQuery();
                }
                if (blockImages && isImageRequest(path, headers)) {
                    out.write((parts[2] + " 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    return;
                }
                upstream = new Socket(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort());
                StringBuilder request = new StringBuilder();
                request.append(parts[0]).append(' ').append(path).append(' ').append(parts[2]).append("\r\n");
                for (String header : headers) {
                    String lower = header.toLowerCase(Locale.US);
                    if (!lower.startsWith("proxy-") && !lower.startsWith("connection:")) {
                        request.append(header).append("\r\n");
                    }
                }
                request.append("Connection: close\r\n\r\n");
                upstream.getOutputStream().write(request.toString().getBytes(StandardCharsets.ISO_8859_1));
            }
            final InputStream clientIn = in;
            final OutputStream upstreamOut = upstream.getOutputStream();
            Thread requestPump = new Thread(new Runnable() {
                @Override
                public void run() {
                    pump(clientIn, upstreamOut);
                }
            }, "TurboServiceUpload");
            requestPump.start();
            pump(upstream.getInputStream(), out);
        } catch (Exception e) {
            // A failed upstream ends this request only; the client sees the connection close.
        } finally {
            closeQuietly(upstream);
            closeQuietly(client);
        }
    }

    private static boolean isImageRequest(String path, List<String> headers) {
        String lower = path.toLowerCase(Locale.US);
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")
                || lower.endsWith(".webp") || lower.endsWith(".bmp")) {
            return true;
        }
        for (String header : headers) {
            if (header.toLowerCase(Locale.US).startsWith("accept: image/")) {
                return true;
            }
        }
        return false;
    }

    private static void pump(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // The other side closed.
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c = in.read();
        if (c < 0) {
            return null;
        }
        while (c >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
            c = in.read();
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing to do.
            }
        }
    }

    private final class ServiceBinder extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case REGISTER:
                synchronized (TurboService.this) {
                    callback = data.readStrongBinder();
                }
                return true;
            case CONNECT:
                int result = startProxy();
                if (reply != null) {
                    reply.writeInt(result);
                }
                return true;
            case DISCONNECT:
                stopProxy();
                return true;
            case COMMAND:
                handleCommand(data.readString());
                return true;
            case NETWORK_CHANGED:
                onNetworkChanged(data.readInt() != 0);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
