package standin.shadow;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.IDN;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-ins for the engine-side parts (classes in unnamed) whose natives keep what the jobs write
 * and read back: the session's stack of recent searches, the key source of the encrypted settings,
 * the saved-login store, the url host encoder, the speed dial slot statistics, the request ids and
 * the gift ping. Each does the work in memory (or in the app's files folder); nothing is rendered.
 */
public final class EngineStores {

    private EngineStores() {
    }

    /** The engine session (unnamed.EngineSession): a real stack of numbered entries. */
    @Implements(className = "unnamed.EngineSession", isInAndroidSdk = false)
    public static class ShadowEngineSession {

        private final Map<Integer, String[]> entries = new LinkedHashMap<>();
        private int nextId = 1;

        /** Puts the query on top of the stack; an equal query lower down leaves its place. */
        @Implementation
        protected void addQuery(String query) {
            if (query == null || query.trim().isEmpty()) {
                return;
            }
            for (Map.Entry<Integer, String[]> e : new ArrayList<>(entries.entrySet())) {
                if (query.equals(e.getValue()[0])) {
                    entries.remove(e.getKey());
                }
            }
            entries.put(nextId++, new String[] {query, null});
            changed();
        }

        /** As the engine does, the stack's prefetch (PageStack's updater) hears of each change. */
        private static void changed() {
            unnamed.PageStack.getInstance().updater.start();
        }

        /** The ids from the oldest entry to the newest. */
        @Implementation
        protected int[] getTabIds() {
            int[] ids = new int[entries.size()];
            int i = 0;
            for (int id : entries.keySet()) {
                ids[i++] = id;
            }
            return ids;
        }

        @Implementation
        protected String getTab(int id) {
            String[] e = entries.get(id);
            return e == null ? null : e[0];
        }

        @Implementation
        protected String getTabUrl(int id) {
            String[] e = entries.get(id);
            return e == null ? null : e[1];
        }

        @Implementation
        protected void clearStack() {
            entries.clear();
            changed();
        }

        /** No site has a text zoom of its own here. */
        @Implementation
        protected String getTextZoom(String site) {
            return null;
        }
    }

    /**
     * The key source (unnamed.KeySource): 32 random bytes made at the first call and kept in the
     * app's files folder, so the key stays the same for one install.
     */
    @Implements(className = "unnamed.KeySource", isInAndroidSdk = false)
    public static class ShadowKeySource {

        @Implementation
        protected byte[] getKeyData() {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "engine_key");
            try {
                if (file.length() == 32) {
                    return Files.readAllBytes(file.toPath());
                }
                byte[] key = new byte[32];
                new SecureRandom().nextBytes(key);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), key);
                return key;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The url encoder (unnamed.HostEncoder): shows an international host in its own letters. */
    @Implements(className = "unnamed.HostEncoder", isInAndroidSdk = false)
    public static class ShadowHostEncoder {

        @Implementation
        protected String encode(String url) {
            if (url == null) {
                return null;
            }
            int start = url.indexOf("://");
            start = start < 0 ? 0 : start + 3;
            int end = start;
            while (end < url.length() && "/?#:".indexOf(url.charAt(end)) < 0) {
                end++;
            }
            int at = url.lastIndexOf('@', end - 1);
            if (at >= start) {
                start = at + 1;
            }
            try {
                return url.substring(0, start) + IDN.toUnicode(url.substring(start, end)) + url.substring(end);
            } catch (IllegalArgumentException e) {
                return url;
            }
        }
    }

    /**
     * The saved-login store (unnamed.AuthStore): logins kept by type, host, realm, port, scheme
     * and client id; the handle that lookup answers is that key.
     */
    @Implements(className = "unnamed.AuthStore", isInAndroidSdk = false)
    public static class ShadowAuthStore {

        private final Map<String, String[]> logins = new HashMap<>();

        private static String key(int type, String host, String realm, int port, String scheme, String clientId) {
            return type + "\n" + host + "\n" + realm + "\n" + port + "\n" + scheme + "\n" + clientId;
        }

        @Implementation
        protected String lookup(int type, String host, String realm, int port, String scheme, String path,
                String clientId, int flags) {
            String key = key(type, host, realm, port, scheme, clientId);
            return logins.containsKey(key) ? key : null;
        }

        @Implementation
        protected String getUsername(int type, String handle) {
            String[] login = handle == null ? null : logins.get(handle);
            return login == null ? null : login[0];
        }

        @Implementation
        protected String getPassword(int type, String handle) {
            String[] login = handle == null ? null : logins.get(handle);
            return login == null ? null : login[1];
        }

        @Implementation
        protected void store(int type, String host, String realm, int port, String scheme, String path,
                String username, String clientId, String password, int flags) {
            logins.put(key(type, host, realm, port, scheme, clientId), new String[] {username, password});
        }
    }

    /** The speed dial statistics (unnamed.SpeedDialStats): slot n for position n, and the added urls. */
    @Implements(className = "unnamed.SpeedDialStats", isInAndroidSdk = false)
    public static class ShadowSpeedDialStats {

        /** The urls added per slot, for tests to read. */
        public final Map<Integer, List<String>> added = new HashMap<>();

        @Implementation
        protected int slotOf(int position) {
            return position;
        }

        @Implementation
        protected void recordSpeedDialAdded(int slot, String url) {
            added.computeIfAbsent(slot, k -> new ArrayList<>()).add(url);
        }
    }

    /** The engine module (unnamed.AppModule): request ids counted up from 1. */
    @Implements(className = "unnamed.AppModule", isInAndroidSdk = false)
    public static class ShadowAppModule {

        private int lastRequestId;

        @Implementation
        protected int obtainRequestId(int flags) {
            return ++lastRequestId;
        }
    }

    /**
     * The gift service (unnamed.GiftBridge): keeps the signed-in user (command 1 with the user id,
     * 2 signs out) and, for command 0, posts the ping to the server that the callback names
     * ("ping_server") with the device id, gift code and user, then hands the answer to the callback
     * on the main thread (hasPreference(answer)), or reports a failure (setPreference(status, message)).
     * The other commands (traffic and visited pages) are counted.
     */
    @Implements(className = "unnamed.GiftBridge", isInAndroidSdk = false)
    public static class ShadowGiftBridge {

        private Object callback;
        private String userId;
        /** How often each command was sent, for tests to read. */
        public final Map<Integer, Integer> commands = new HashMap<>();

        @Implementation
        protected void nativeSetCallback(@ClassName("unnamed.PreferenceHandle") Object callback) {
            this.callback = callback;
        }

        @Implementation
        protected void nativeSendCommand(int command, int arg1, int arg2, String text) {
            commands.merge(command, 1, Integer::sum);
            if (command == 1) {
                userId = text;
            } else if (command == 2) {
                userId = null;
            } else if (command == 0 && callback != null) {
                ping(callback, arg1);
            }
        }

        private void ping(final Object target, int retry) {
            final String server = (String) Listeners.call(target, "getPreference", "ping_server");
            final String body = "oupeng_id=" + encode((String) Listeners.call(target, "getPreference", "oupeng_id"))
                    + "&stid=" + encode((String) Listeners.call(target, "getPreference", "stid"))
                    + "&user_id=" + encode(userId) + "&retry=" + retry;
            final Handler main = new Handler(Looper.getMainLooper());
            Thread t = new Thread(() -> {
                int status;
                String answer;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(server).openConnection();
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    status = c.getResponseCode();
                    try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                        answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                } catch (IOException | RuntimeException e) {
                    status = -1;
                    answer = String.valueOf(e);
                }
                final int code = status;
                final String text = answer;
                main.post(() -> {
                    if (code == 200) {
                        Listeners.call(target, "hasPreference", text);
                    } else {
                        Listeners.call(target, "setPreference", code, text);
                    }
                });
            }, "gift-ping");
            t.setDaemon(true);
            t.start();
        }

        private static String encode(String s) {
            try {
                return s == null ? "" : URLEncoder.encode(s, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
