package standin.server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for sign-in: the passport API (passport.browser.example/api/<action>), the
 * third-party account binding (account.example/v2/..., social.example/v2/session/), the token
 * exchange (login.example/auth/...) and the OAuth pages of the third-party login hosts. It keeps the
 * accounts created through it (in memory) and answers with the fields the code reads: status_code
 * (20000 = success), uid, username, nickname, opp_sid, accesstoken, avatar_url, phone, sidv2, bind.
 */
final class AccountServer implements StubServers.Route {

    private static final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> shareSessions = new ConcurrentHashMap<>();

    @Override
    public void handle(StubServers.Request request) throws IOException {
        String host = request.host;
        if (host.startsWith("passport.") && request.path.startsWith("/api/")) {
            passport(request);
        } else if (host.equals("account.example")) {
            binding(request);
        } else if (host.equals("social.example")) {
            String session = request.header("X-Share-Session");
            String platform = session == null ? null : shareSessions.get(session);
            if (platform == null && session != null && sessions.containsKey(session)) {
                // a passport sign-in's session: known, with no third-party platform
                platform = "";
            }
            request.send(200, "application/json", platform == null ? "{\"status_code\":40101}"
                    : "{\"status_code\":20000,\"platform\":" + LeftScreenServer.quote(platform) + "}");
        } else if (host.equals("login.example")) {
            String grant = request.param(request.path.contains("/refresh/") ? "refresh_token" : "code");
            if (grant == null || grant.isEmpty()) {
                request.send(400, "application/json", "{\"error\":\"invalid_grant\"}");
                return;
            }
            String token = UUID.nameUUIDFromBytes(grant.getBytes("UTF-8")).toString().replace("-", "");
            request.send(200, "application/json", "{\"access_token\":\"at" + token + "\",\"refresh_token\":\"rt"
                    + token + "\",\"expires_in\":2592000}");
        } else if (host.equals("openmobile.qq.com") && request.path.endsWith("/m_me")) {
            String token = request.param("access_token");
            request.send(200, "text/plain", "callback( {\"client_id\":\"" + (request.param("client_id") == null ? "" : request.param("client_id"))
                    + "\",\"openid\":\"" + (token == null ? "" : "oid" + Math.abs(token.hashCode())) + "\"} );");
        } else if (request.param("redirect_uri") != null) {
            // an OAuth authorize page: one link back to the app's redirect with a grant
            String redirect = request.param("redirect_uri");
            String grant = Long.toHexString(System.nanoTime());
            String target = "token".equals(request.param("response_type"))
                    ? redirect + "?#access_token=at" + grant + "&openid=oid" + grant + "&expires_in=7776000&auth_time="
                            + System.currentTimeMillis() / 1000
                    : redirect + (redirect.contains("?") ? "&" : "?") + "code=" + grant;
            request.send(200, "text/html", "<html><head><title>Authorize</title></head><body>"
                    + "<p>Allow access for " + StubServers.html(request.param("client_id")) + "?</p>"
                    + "<a id=\"allow\" href=\"" + StubServers.html(target) + "\">Allow</a></body></html>");
        } else {
            WebSite.INSTANCE.handle(request);
        }
    }

    /** account.example: the web login page per platform, the bind info and the SDK bind call. */
    private static void binding(StubServers.Request request) throws IOException {
        String path = request.path;
        if (path.startsWith("/v2/login/")) {
            String platform = path.substring("/v2/login/".length()).replace("/", "");
            String sid = "s" + Long.toHexString(System.nanoTime());
            shareSessions.put(sid, platform);
            String info = "http://account.example/v2/info?status_code=20000&sidv2=" + sid + "&platform=" + platform
                    + "&" + platform + "=True";
            request.send(200, "text/html", "<html><head><title>Log in</title></head><body><form action=\"" + info
                    + "\">Log in with " + StubServers.html(platform) + "</form><a id=\"login\" href=\""
                    + StubServers.html(info) + "\">Log in</a></body></html>");
        } else if (path.startsWith("/v2/info")) {
            String sid = request.param("sidv2");
            String platform = sid == null ? null : shareSessions.get(sid);
            request.send(200, "application/json", platform == null ? "{\"status_code\":40101}"
                    : "{\"status_code\":20000,\"sidv2\":\"" + sid + "\",\"platform\":\"" + platform + "\"}");
        } else if (path.startsWith("/v2/sdk/login")) {
            String platform = request.param("platform");
            if (platform == null || request.param("access_token") == null) {
                request.send(200, "application/json", "{\"status_code\":40001}");
                return;
            }
            String sid = "s" + Long.toHexString(System.nanoTime());
            shareSessions.put(sid, platform);
            request.send(200, "application/json", "{\"status_code\":20000,\"sidv2\":\"" + sid + "\",\"platform\":"
                    + LeftScreenServer.quote(platform) + ",\"bind\":{" + LeftScreenServer.quote(platform) + ":true}}");
        } else {
            request.send(404, "application/json", "{\"status_code\":40400}");
        }
    }

    /** The passport API; the action is the path after /api/ up to the first '&' (the key suffix is blank). */
    private static void passport(StubServers.Request request) throws IOException {
        String rest = request.path.substring("/api/".length());
        Map<String, String> params = new LinkedHashMap<>(request.query);
        int amp = rest.indexOf('&');
        if (amp >= 0) {
            params.putAll(StubServers.parseForm(rest.substring(amp + 1)));
            rest = rest.substring(0, amp);
        }
        params.putAll(request.form);
        if (request.form.isEmpty() && request.body.length > 0) {
            params.putAll(StubServers.parseForm(request.text()));
        }
        Map<String, String> user = sessionUser(request);
        String action = rest.replaceAll("/+$", "");
        String name = params.get("username");
        if (action.equals("sign_up")) {
            if (empty(name) || empty(params.get("password"))) {
                reply(request, 40001, null, null);
            } else if (find(name) != null) {
                reply(request, 40901, null, null);
            } else {
                Map<String, String> account = new ConcurrentHashMap<>();
                account.put("uid", String.valueOf(100000 + accounts.size()));
                account.put("username", name);
                account.put("password", params.get("password"));
                account.put("nickname", name);
                accounts.put(name, account);
                reply(request, 20000, account, newSession(account));
            }
        } else if (action.equals("sign_in")) {
            Map<String, String> account = find(name);
            if (account == null && name == null) {
                // the sign-in that follows a login: the session (cookie or token) names the account
                account = sessionUser(request);
                if (account != null) {
                    reply(request, 20000, account, cookieSession(request));
                    return;
                }
                String sid = cookieSession(request);
                String platform = sid == null ? null : shareSessions.get(sid);
                if (platform != null) {
                    // a third-party login's session: signs in the account of that platform's user
                    String platformUser = platform + "_" + sid;
                    account = find(platformUser);
                    if (account == null) {
                        account = new ConcurrentHashMap<>();
                        account.put("uid", String.valueOf(100000 + accounts.size()));
                        account.put("username", platformUser);
                        account.put("password", "");
                        account.put("nickname", platformUser);
                        accounts.put(platformUser, account);
                    }
                    reply(request, 20000, account, newSession(account));
                    return;
                }
            }
            if (account == null || !account.get("password").equals(params.get("password"))) {
                reply(request, 40101, null, null);
            } else {
                reply(request, 20000, account, newSession(account));
            }
        } else if (action.equals("sign_out")) {
            String sid = cookieSession(request);
            if (sid != null) {
                sessions.remove(sid);
            }
            reply(request, 20000, null, null);
        } else if (action.endsWith("/code")) {
            String to = params.get("phone");
            if (empty(to)) {
                reply(request, 40001, null, null);
                return;
            }
            codes.put(to, String.valueOf(100000 + Math.abs(to.hashCode() % 900000)));
            reply(request, 20000, null, null);
        } else if (action.startsWith("password/")) {
            String to = params.get("phone");
            Map<String, String> account = find(to);
            if (account == null || to == null || !codes.getOrDefault(to, "-").equals(params.get("code"))) {
                reply(request, 40301, null, null);
            } else {
                account.put("password", params.get("password"));
                reply(request, 20000, account, null);
            }
        } else if (user == null) {
            reply(request, 40101, null, null);
        } else if (action.isEmpty() && !params.containsKey("old_password")) {
            // sessions/show, which the code asks at the bare API path: the session's account
            reply(request, 20000, user, null);
        } else if (action.equals("password")) {
            if (!user.get("password").equals(params.get("old_password")) || empty(params.get("password"))) {
                reply(request, 40301, null, null);
            } else {
                user.put("password", params.get("password"));
                reply(request, 20000, user, null);
            }
        } else if (action.equals("phone")) {
            copy(params, user, "phone");
            reply(request, 20000, user, null);
        } else {
            reply(request, 40400, null, null);
        }
    }

    private static Map<String, String> find(String key) {
        if (empty(key)) {
            return null;
        }
        for (Map<String, String> a : accounts.values()) {
            if (key.equals(a.get("username")) || key.equals(a.get("phone"))) {
                return a;
            }
        }
        return null;
    }

    private static String newSession(Map<String, String> account) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, account.get("username"));
        sessions.put("t" + sid, account.get("username"));
        return sid;
    }

    /** The user name of a signed-in session (its opp_sid), or null. */
    static String userOf(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    private static String cookieSession(StubServers.Request request) {
        String cookie = request.header("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String p = part.trim();
                if (p.startsWith("opp_sid=")) {
                    return p.substring("opp_sid=".length());
                }
            }
        }
        return null;
    }

    private static Map<String, String> sessionUser(StubServers.Request request) {
        String sid = cookieSession(request);
        String name = sid == null ? null : sessions.get(sid);
        String token = request.header("accesstoken");
        if (name == null && token != null) {
            name = sessions.get(token);
        }
        return name == null ? null : accounts.get(name);
    }

    private static void reply(StubServers.Request request, int status, Map<String, String> account, String sid)
            throws IOException {
        StringBuilder json = new StringBuilder("{\"status_code\":").append(status);
        if (account != null) {
            for (String key : new String[] {"uid", "username", "nickname", "phone", "avatar_url"}) {
                json.append(",\"").append(key).append("\":")
                        .append(account.get(key) == null ? "null" : LeftScreenServer.quote(account.get(key)));
            }
        }
        if (sid != null) {
            json.append(",\"opp_sid\":\"").append(sid).append("\",\"accesstoken\":\"t").append(sid).append('"');
            request.setHeader("Set-Cookie", "opp_sid=" + sid + "; Path=/");
        }
        request.send(200, "application/json", json.append('}').toString());
    }

    private static void copy(Map<String, String> from, Map<String, String> to, String... keys) {
        for (String key : keys) {
            if (from.get(key) != null) {
                to.put(key, from.get(key));
            }
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
