package standin.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the left screen's servers: hot spots (hw.browser.example/api/left_search/), local
 * news (api.browser.example/news/local/?city=) and weather (api.browser.example/weather/?city=),
 * answered from the data files per city under stubs/data/leftscreen/. Other paths go to the web site.
 */
final class LeftScreenServer implements StubServers.Route {

    @Override
    public void handle(StubServers.Request request) throws IOException {
        File dir = new File(StubServers.dataDir(), "leftscreen");
        if (request.path.startsWith("/api/left_search")) {
            String items = read(new File(dir, "hotspots.json"));
            request.send(200, "application/json", "{\"data\":" + items + "}");
        } else if (request.path.startsWith("/news/local")) {
            String city = pickCity(new File(dir, "news"), request.param("city"));
            if (city == null) {
                request.send(404, "application/json", "{\"city\":\"\",\"entry\":[]}");
                return;
            }
            String entries = read(new File(dir, "news/" + city + ".json"));
            request.send(200, "application/json", "{\"city\":" + quote(city) + ",\"entry\":" + entries + "}");
        } else if (request.path.startsWith("/weather")) {
            String city = pickCity(new File(dir, "weather"), request.param("city"));
            if (city == null) {
                request.send(404, "application/json", "{}");
                return;
            }
            String fields = read(new File(dir, "weather/" + city + ".json")).trim();
            // the file holds the city's weather fields; the city comes from the request
            request.send(200, "application/json", "{\"city\":" + quote(city) + "," + fields.substring(1));
        } else {
            WebSite.INSTANCE.handle(request);
        }
    }

    /** The asked city when there is a file for it, else the first city that has one. */
    private static String pickCity(File dir, String asked) {
        if (asked != null && !asked.isEmpty() && !asked.contains("/") && new File(dir, asked + ".json").isFile()) {
            return asked;
        }
        String[] names = dir.list();
        if (names == null || names.length == 0) {
            return null;
        }
        Arrays.sort(names);
        return names[0].replaceFirst("\\.json$", "");
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
