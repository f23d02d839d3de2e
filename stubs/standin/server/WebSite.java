package standin.server;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the web: serves the pages under stubs/data/site/<host>/ (else stubs/data/site/default/)
 * for every host that has no server stand-in of its own, with titles, links and downloadable
 * files; {@code /s} or {@code /search} builds a result page from the query and the site's pages,
 * {@code /su} or {@code /complete} builds query suggestions ({@code {"": [...]}}, the key the code reads is blank),
 * {@code /download/<name>} sends a file as an attachment,
 * and a POST to any other path (an upload such as a crash log or feedback) is acknowledged.
 */
final class WebSite implements StubServers.Route {

    static final WebSite INSTANCE = new WebSite();
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    @Override
    public void handle(StubServers.Request request) throws IOException {
        String path = URLDecoder.decode(request.path, "UTF-8");
        String q = first(request.query, "word", "wd", "q", "query");
        if ((path.equals("/s") || path.startsWith("/search")) && q != null) {
            results(request, q);
        } else if ((path.startsWith("/su") || path.startsWith("/complete")) && q != null) {
            suggestions(request, q);
        } else if (path.startsWith("/download/")) {
            String name = path.substring("/download/".length());
            File file = new File(siteDir("files"), name);
            if (name.contains("/") || !file.isFile()) {
                notFound(request);
                return;
            }
            request.setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"");
            ContentServer.serveFile(request, file);
        } else {
            File file = pageFile(request.host, path);
            if (file == null && "POST".equals(request.method)) {
                // an upload to a service without a stand-in of its own (crash logs, feedback):
                // kept in StubServers.received, acknowledged with what arrived
                request.send(200, "application/json", "{\"received\":" + request.body.length + ",\"path\":"
                        + LeftScreenServer.quote(path) + "}");
            } else if (file == null) {
                notFound(request);
            } else {
                ContentServer.serveFile(request, file);
            }
        }
    }

    private static File siteDir(String name) {
        return new File(new File(StubServers.dataDir(), "site"), name);
    }

    private static File pageFile(String host, String path) throws IOException {
        if (path.contains("..")) {
            return null;
        }
        for (String dir : new String[] {host, "default"}) {
            File file = new File(siteDir(dir), path);
            if (file.isDirectory()) {
                file = new File(file, "index.html");
            }
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static void notFound(StubServers.Request request) throws IOException {
        request.send(404, "text/html", "<html><head><title>Not found</title></head><body>No page at "
                + StubServers.html(request.toString()) + ". <a href=\"/\">Home</a></body></html>");
    }

    /** A result page: every page of the site that holds a word of the query. */
    private static void results(StubServers.Request request, String q) throws IOException {
        StringBuilder b = new StringBuilder("<html><head><title>").append(StubServers.html(q))
                .append(" - Search</title></head><body><form action=\"").append(request.path)
                .append("\"><input name=\"word\" value=\"").append(StubServers.html(q)).append("\"></form><ol>");
        int count = 0;
        for (File page : pages()) {
            String text = LeftScreenServer.read(page);
            for (String word : q.toLowerCase(Locale.ROOT).split("\\s+")) {
                if (!word.isEmpty() && text.toLowerCase(Locale.ROOT).contains(word)) {
                    b.append("<li><a href=\"http://www.example.com/").append(page.getName()).append("\">")
                            .append(StubServers.html(title(text, page.getName()))).append("</a></li>");
                    count++;
                    break;
                }
            }
        }
        if (count == 0) {
            b.append("<li>No results for ").append(StubServers.html(q)).append("</li>");
        }
        request.send(200, "text/html", b.append("</ol></body></html>").toString());
    }

    /** Suggestions: titles of the site's pages that start with the query, then the query itself. */
    private static void suggestions(StubServers.Request request, String q) throws IOException {
        List<String> list = new ArrayList<>();
        for (File page : pages()) {
            String title = title(LeftScreenServer.read(page), page.getName());
            if (title.toLowerCase(Locale.ROOT).startsWith(q.toLowerCase(Locale.ROOT)) && !list.contains(title)) {
                list.add(title);
            }
        }
        list.add(q);
        StringBuilder b = new StringBuilder("{\"\":[");
        for (int i = 0; i < list.size(); i++) {
            b.append(i == 0 ? "" : ",").append(LeftScreenServer.quote(list.get(i)));
        }
        String json = b.append("]}").toString();
        String callback = request.query.get("cb");
        request.send(200, "application/json", callback == null ? json
                : URLEncoder.encode(callback, "UTF-8") + "(" + json + ")");
    }

    private static List<File> pages() {
        File[] files = siteDir("default").listFiles((dir, name) -> name.endsWith(".html"));
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        list.sort(null);
        return list;
    }

    private static String title(String html, String fallback) {
        Matcher m = TITLE.matcher(html);
        return m.find() ? m.group(1).trim() : fallback;
    }

    private static String first(Map<String, String> map, String... keys) {
        for (String key : keys) {
            if (map.get(key) != null && !map.get(key).isEmpty()) {
                return map.get(key);
            }
        }
        return null;
    }
}
