package standin.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Stand-in for the pushed-content server (cp.acme.example): serves
 * {@code /<PageType>/config.xml} and the resources that each config names from
 * stubs/data/content/<PageType>/, with Last-Modified, If-Modified-Since (304) and gzip.
 */
final class ContentServer implements StubServers.Route {

    @Override
    public void handle(StubServers.Request request) throws IOException {
        File root = new File(StubServers.dataDir(), "content");
        String path = java.net.URLDecoder.decode(request.path, "UTF-8");
        File file = new File(root, path);
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            request.send(403, "text/plain", "outside the content folder");
            return;
        }
        if (!file.isFile() && path.matches("/[^/]+/res/\\d+/\\d+/[^/]+")) {
            // speed-dial thumbnails and the splash image are asked for at <resourcePath><w>/<h>/<file>
            file = new File(root, path.replaceFirst("/res/\\d+/\\d+/", "/res/"));
        }
        serveFile(request, file);
    }

    /** Sends a file with its type and modification time; 404 when absent, 304 when not modified. */
    static void serveFile(StubServers.Request request, File file) throws IOException {
        if (!file.isFile()) {
            request.send(404, "text/plain", "no such file: " + request.path);
            return;
        }
        long modified = file.lastModified() / 1000 * 1000;
        String since = request.header("If-Modified-Since");
        if (since != null) {
            try {
                long sinceMillis = ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME)
                        .toInstant().toEpochMilli();
                if (modified <= sinceMillis) {
                    request.send(304, null, new byte[0]);
                    return;
                }
            } catch (RuntimeException e) {
                // an unreadable date counts as absent
            }
        }
        request.setHeader("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                .format(Instant.ofEpochMilli(modified).atZone(ZoneOffset.UTC)));
        request.send(200, typeOf(file.getName()), Files.readAllBytes(file.toPath()));
    }

    static String typeOf(String name) {
        String n = name.toLowerCase(Locale.US);
        if (n.endsWith(".xml")) {
            return "text/xml; charset=utf-8";
        } else if (n.endsWith(".html") || n.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        } else if (n.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (n.endsWith(".js")) {
            return "application/javascript; charset=utf-8";
        } else if (n.endsWith(".css")) {
            return "text/css; charset=utf-8";
        } else if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (n.endsWith(".txt") || n.endsWith(".lst")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
