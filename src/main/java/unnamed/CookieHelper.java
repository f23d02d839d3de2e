package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.net.URI;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Copies the web view's cookies for an address into an HTTP client's cookie store, so that the
 * client's requests carry the same session as the pages.
 */
public final class CookieHelper {
    private CookieHelper() {
    }

    public static void syncCookies(DefaultHttpClient client, Context context, URI uri) {
        if (client == null || uri == null) {
            return;
        }
        final String cookies;
        try {
            cookies = CookieManager.getInstance().getCookie(uri.toString());
        } catch (RuntimeException e) {
            return;
        }
        if (TextUtils.isEmpty(cookies)) {
            return;
        }
        for (String pair : cookies.split(";")) {
            final int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            final BasicClientCookie cookie = new BasicClientCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            cookie.setDomain(uri.getHost());
            cookie.setPath("/");
            client.getCookieStore().addCookie(cookie);
        }
    }
}
