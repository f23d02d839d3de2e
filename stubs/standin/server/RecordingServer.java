package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the servers that only take what the app sends and answer in the form their callers
 * parse (every request is recorded by {@link StubServers#received}): the invitation check
 * (invitecode.browser.example, answers every code as not valid, like a licence server), the
 * statistics config and pings (sdk./www.pingservice.example), the public-IP echo (ip.vendor.example,
 * header Remote-IP), the gift pages (the signed-in user's page from stubs/data/gift/index.html),
 * pings (each ping of a device adds one to its credit) and avatar upload (gift*.example), the crash
 * report upload (crash.browser.example/cat/upload) and the cloud download service (pcs.baidu.com:
 * add_task fetches the source for real, query_task/cancel_task, stream serves the fetched file).
 */
final class RecordingServer implements StubServers.Route {

    private static final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private static final Map<Long, String[]> tasks = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> cloudFiles = new ConcurrentHashMap<>();
    private static final Map<String, Integer> pings = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> crashReports = new ConcurrentHashMap<>();

    @Override
    public void handle(StubServers.Request request) throws IOException {
        String host = request.host;
        if (host.startsWith("invitecode.")) {
            String code = request.param("code");
            String reason = code == null || code.trim().isEmpty() ? "no code given" : "code not valid";
            request.send(200, "application/json", "{\"valid\":false,\"reason\":\"" + reason + "\"}");
        } else if (host.endsWith("pingservice.example")) {
            // the config answer: the app key that asked, and no change of the ping settings
            String key = request.param("appkey");
            request.send(200, "application/json", "{\"appkey\":" + LeftScreenServer.quote(key == null ? "" : key)
                    + ",\"received\":" + request.body.length + "}");
        } else if (host.startsWith("ip.")) {
            request.setExactHeader("Remote-IP", request.remoteAddress());
            request.send(200, "text/plain", request.remoteAddress());
        } else if (host.startsWith("gift")) {
            gift(request);
        } else if (host.equals("pcs.baidu.com")) {
            cloud(request);
        } else if (host.startsWith("crash.") && request.path.startsWith("/cat/upload")) {
            crash(request);
        } else {
            WebSite.INSTANCE.handle(request);
        }
    }

    private static void gift(StubServers.Request request) throws IOException {
        if (request.path.startsWith("/api/upload_avatar")) {
            String id = Integer.toHexString(java.util.Arrays.hashCode(request.body));
            avatars.put(id, request.body);
            request.send(200, "application/json", "{\"success\":true,\"avatar_url\":\"http://"
                    + request.host + "/avatars/" + id + ".png\"}");
        } else if (request.path.startsWith("/avatars/")) {
            byte[] data = avatars.get(request.path.replaceAll(".*/([^/.]*)\\.png$", "$1"));
            request.send(data == null ? 404 : 200, "image/png", data == null ? new byte[0] : data);
        } else if (request.path.startsWith("/api/notify")) {
            // a gift ping: each ping of a device adds one to its credit
            String device = request.param("oupeng_id") == null ? "" : request.param("oupeng_id");
            int credit = pings.merge(device, 1, Integer::sum);
            request.send(200, "application/json", "{\"next_ping\":3600000,\"gift\":{\"accu_credit\":" + credit
                    + ",\"status\":1}}");
        } else if (request.path.startsWith("/api/")) {
            request.send(200, "application/json", "{\"status_code\":20000,\"received\":" + request.body.length + "}");
        } else if (request.path.equals("/")) {
            // the signed-in user's gift page, with the credit that this server's pings gave
            int credit = pings.values().stream().mapToInt(Integer::intValue).sum();
            request.send(200, "text/html", LeftScreenServer.read(new java.io.File(StubServers.dataDir(), "gift/index.html"))
                    .replace("{accu_credit}", String.valueOf(credit)));
        } else {
            WebSite.INSTANCE.handle(request);
        }
    }

    /** A crash report upload (multipart): kept, answered with its id and the names of its parts. */
    private static void crash(StubServers.Request request) throws IOException {
        String type = request.header("Content-Type");
        java.util.List<String> names = new java.util.ArrayList<>();
        if (type != null && type.contains("boundary=")) {
            String text = new String(request.body, java.nio.charset.StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("Content-Disposition:[^\\r\\n]*?\\bname=\"([^\"]*)\"", java.util.regex.Pattern.CASE_INSENSITIVE)
                    .matcher(text);
            while (m.find()) {
                names.add(m.group(1));
            }
        }
        String id = Integer.toHexString(java.util.Arrays.hashCode(request.body));
        crashReports.put(id, request.body);
        StringBuilder parts = new StringBuilder();
        for (String name : names) {
            parts.append(parts.length() == 0 ? "" : ",").append(LeftScreenServer.quote(name));
        }
        request.send(200, "application/json", "{\"status\":\"ok\",\"id\":\"" + id + "\",\"parts\":[" + parts + "]}");
    }

    /** The cloud download service: tasks fetch their source once, and their files can be streamed. */
    private static void cloud(StubServers.Request request) throws IOException {
        String method = request.param("method");
        String token = request.param("access_token");
        if (token == null || token.isEmpty() || "null".equals(token)) {
            request.send(200, "application/json", "{\"error_code\":110,\"error_msg\":\"Access token invalid\"}");
        } else if ("add_task".equals(method)) {
            String source = request.param("source_url");
            String path = request.param("save_path");
            long id = tasks.size() + 1000L;
            String[] task = {source, path, "1", "0"};
            tasks.put(id, task);
            fetch(task);
            request.send(200, "application/json", "{\"task_id\":" + id + ",\"request_id\":" + id + "}");
        } else if ("query_task".equals(method)) {
            StringBuilder out = new StringBuilder("{\"task_info\":{");
            String sep = "";
            for (String part : String.valueOf(request.param("task_ids")).split(",")) {
                String[] task = tasks.get(Long.parseLong(part.trim().isEmpty() ? "-1" : part.trim()));
                out.append(sep).append('"').append(part.trim()).append("\":");
                out.append(task == null ? "{\"result\":1}" : "{\"result\":0,\"status\":" + task[2] + ",\"file_size\":"
                        + task[3] + ",\"finished_size\":" + task[3] + ",\"save_path\":"
                        + LeftScreenServer.quote(String.valueOf(task[1])) + "}");
                sep = ",";
            }
            request.send(200, "application/json", out.append("}}").toString());
        } else if ("cancel_task".equals(method)) {
            String[] task = tasks.remove(Long.parseLong(String.valueOf(request.param("task_id"))));
            request.send(200, "application/json", task == null ? "{\"error_code\":36016}" : "{\"request_id\":1}");
        } else if ("download".equals(method)) {
            byte[] data = cloudFiles.get(String.valueOf(request.param("path")));
            request.send(data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
        } else {
            request.send(200, "application/json", "{\"error_code\":3,\"error_msg\":\"Unsupported method\"}");
        }
    }

    private static void fetch(final String[] task) {
        Thread t = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(task[0]).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                try (InputStream in = c.getInputStream()) {
                    byte[] data = StubServers.readAll(in);
                    cloudFiles.put(String.valueOf(task[1]), data);
                    task[3] = String.valueOf(data.length);
                    task[2] = "0";
                }
            } catch (IOException | RuntimeException e) {
                task[2] = "2";
            }
        }, "cloud-task");
        t.setDaemon(true);
        t.start();
    }
}
