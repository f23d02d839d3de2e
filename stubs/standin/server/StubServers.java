package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the remote servers that the browser talks to: local HTTP (port 80), HTTPS (port 443,
 * with a certificate made at run time by keytool and trusted through javax.net.ssl.trustStore) and
 * the UDP push ping (port 2012). The hosts are pointed at this machine by stubs/hosts
 * (-Djdk.net.hosts.file). Each request goes by its Host header to the server stand-in for that host.
 * Every request is recorded, so that tests can read back what the app sent.
 */
public final class StubServers {

    /** One server stand-in: answers a request from what it says and from the files it was given. */
    public interface Route {
        void handle(Request request) throws IOException;
    }

    /** Key in the JVM's properties under which the running servers are kept (shared by all class loaders). */
    private static final String RUNNING = "standin.servers.running";
    /** Key under which the servers' TLS context is kept for the JVM (its certificate is the trusted one). */
    private static final String TLS = "standin.servers.tls";
    private static final Map<String, Route> routes = new HashMap<>();
    private static final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());

    private StubServers() {
    }

    /** The folder of the files the servers serve (stubs/data, or -Dstubs.data). */
    public static File dataDir() {
        String dir = System.getProperty("stubs.data");
        if (dir != null) {
            return new File(dir);
        }
        File here = new File("stubs/data");
        return here.isDirectory() ? here : new File(System.getProperty("user.dir"), "../stubs/data");
    }

    /** The loopback address the servers listen on (-Dstubs.address, so that two runs can share a machine). */
    static InetAddress address() throws java.net.UnknownHostException {
        return InetAddress.getByName(System.getProperty("stubs.address", "127.0.0.1"));
    }

    /** Starts every server stand-in once per JVM; later calls do nothing until {@link #stop()}. */
    public static synchronized void start() throws Exception {
        if (System.getProperties().get(RUNNING) != null) {
            return;
        }
        if (System.getProperty("jdk.net.hosts.file") == null) {
            System.err.println("StubServers: -Djdk.net.hosts.file=stubs/hosts is not set; the app's hosts stay unresolved");
        }
        register();
        // one certificate per JVM: the default trust store is read once, so a restart keeps it
        SSLContext made = (SSLContext) System.getProperties().get(TLS);
        if (made == null) {
            made = makeSslContext(hosts());
            System.getProperties().put(TLS, made);
        }
        final SSLContext ssl = made;
        // a port that cannot be bound leaves none of the others bound, so that a later start can retry
        final PushServer.Udp udp = new PushServer.Udp(2012);
        HttpServer httpMade = null;
        try {
            httpMade = HttpServer.create(new InetSocketAddress(address(), 80), 64);
        } catch (java.io.IOException e) {
            udp.close();
            throw e;
        }
        final HttpServer http = httpMade;
        final HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress(address(), 443), 64);
        } catch (java.io.IOException e) {
            udp.close();
            http.stop(0);
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", StubServers::dispatch);
        https.createContext("/", StubServers::dispatch);
        http.setExecutor(Executors.newCachedThreadPool());
        https.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https.start();
        udp.start();
        Runnable stopper = new Runnable() {
            @Override
            public void run() {
                http.stop(0);
                https.stop(0);
                udp.close();
            }
        };
        System.getProperties().put(RUNNING, stopper);
    }

    /** Stops the servers that {@link #start()} started. */
    public static synchronized void stop() {
        Object stopper = System.getProperties().remove(RUNNING);
        if (stopper instanceof Runnable) {
            ((Runnable) stopper).run();
        }
    }

    /** The requests received so far whose host is {@code host} (all of them when null). */
    public static List<Request> received(String host) {
        List<Request> list = new ArrayList<>();
        synchronized (received) {
            for (Request r : received) {
                if (host == null || host.equals(r.host)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    private static void register() {
        routes.clear();
        route(new ContentServer(), "cp.acme.example");
        route(new LeftScreenServer(), "hw.browser.example", "api.browser.example");
        route(new PushServer(), "mtd.push.example", "test.push.example", "messaged.vendor.example",
                "staging.vendor.example");
        route(new AccountServer(), "passport.browser.example", "account.example", "login.example",
                "social.example", "openmobile.qq.com", "openapi.baidu.com");
        route(new SyncServer(), "ops.browser.example", "sync.example");
        route(new RecordingServer(), "invitecode.browser.example", "sdk.pingservice.example",
                "www.pingservice.example", "ip.vendor.example", "gift.browser.example", "gift.example",
                "gift-server.example", "pcs.baidu.com", "crash.browser.example");
    }

    private static void route(Route route, String... hostNames) {
        for (String h : hostNames) {
            routes.put(h, route);
        }
    }

    /** Every host that stubs/hosts maps to this machine. */
    static List<String> hosts() throws IOException {
        List<String> list = new ArrayList<>();
        File file = new File(dataDir().getParentFile(), "hosts");
        for (String line : new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .split("\n")) {
            String[] parts = line.trim().split("\\s+");
            for (int i = 1; i < parts.length && !line.trim().startsWith("#"); i++) {
                list.add(parts[i]);
            }
        }
        return list;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        received.add(request);
        try {
            Route route = routes.get(request.host);
            (route != null ? route : WebSite.INSTANCE).handle(request);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            request.send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Makes a key pair whose certificate names every host, and trusts it for this JVM. */
    private static SSLContext makeSslContext(List<String> names) throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("standin-tls").toFile();
        File keys = new File(dir, "keys.p12");
        File trust = new File(dir, "trust.p12");
        File cert = new File(dir, "cert.pem");
        for (File f : new File[] {dir, keys, trust, cert}) {
            f.deleteOnExit();
        }
        StringBuilder san = new StringBuilder("SAN=dns:localhost");
        for (String name : names) {
            san.append(",dns:").append(name);
        }
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        run(keytool, "-genkeypair", "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "standin",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=standin", "-ext", san.toString());
        run(keytool, "-exportcert", "-rfc", "-keystore", keys.getPath(), "-storepass", "standin",
                "-alias", "server", "-file", cert.getPath());
        run(keytool, "-importcert", "-noprompt", "-keystore", trust.getPath(), "-storetype", "PKCS12",
                "-storepass", "standin", "-alias", "server", "-file", cert.getPath());
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream(keys)) {
            ks.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] out = readAll(p.getInputStream());
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(out, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes {@code a=b&c=d} into a map; a key may be the empty string. */
    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /** A received request: host, path, query and form values, headers and body, and the reply calls. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String rawQuery;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final byte[] body;
        public final boolean secure;
        final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            String h = exchange.getRequestHeaders().getFirst("Host");
            h = h == null ? "localhost" : h.toLowerCase(Locale.US);
            this.host = h.indexOf(':') >= 0 ? h.substring(0, h.indexOf(':')) : h;
            this.secure = exchange instanceof com.sun.net.httpserver.HttpsExchange;
            this.body = readAll(exchange.getRequestBody());
            this.path = exchange.getRequestURI().getRawPath() == null ? "/" : exchange.getRequestURI().getRawPath();
            this.rawQuery = exchange.getRequestURI().getRawQuery();
            this.query = parseForm(rawQuery);
            String type = header("Content-Type");
            this.form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parseForm(text()) : new LinkedHashMap<String, String>();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** A value from the query, else from the posted form. */
        public String param(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }

        public String remoteAddress() {
            return exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        public void setHeader(String name, String value) {
            exchange.getResponseHeaders().set(name, value);
        }

        /**
         * Sets a response header with its name's case kept (the JDK server writes "Remote-ip" for
         * "Remote-IP", and a caller compares the name exactly).
         */
        @SuppressWarnings("unchecked")
        public void setExactHeader(String name, String value) {
            com.sun.net.httpserver.Headers headers = exchange.getResponseHeaders();
            try {
                java.lang.reflect.Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                f.setAccessible(true);
                sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
                long offset = unsafe.objectFieldOffset(com.sun.net.httpserver.Headers.class.getDeclaredField("map"));
                ((Map<String, List<String>>) unsafe.getObject(headers, offset))
                        .put(name, new ArrayList<>(Collections.singletonList(value)));
            } catch (ReflectiveOperationException | RuntimeException e) {
                headers.set(name, value);
            }
        }

        public void send(int status, String type, String text) throws IOException {
            send(status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** Replies, gzipped when the client accepts it. */
        public void send(int status, String type, byte[] data) throws IOException {
            if (type != null) {
                exchange.getResponseHeaders().set("Content-Type", type);
            }
            String accept = header("Accept-Encoding");
            if (data.length > 0 && accept != null && accept.contains("gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(data);
                }
                data = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            if ("HEAD".equals(method)) {
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }

        @Override
        public String toString() {
            return method + " " + (secure ? "https://" : "http://") + host + path
                    + (rawQuery != null ? "?" + rawQuery : "");
        }
    }
}
