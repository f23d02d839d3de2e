/*
 * Classifies URLs by scheme and portal host, and unwraps portal redirect links. Such links carry
 * their destination in an originalUrl query parameter on one of four redirect hosts.
 * resolveOriginalUrl returns the destination and still requests the redirect link half a second
 * later through DelayedUrlLoad. stripRedirect and getHostOf unwrap without making any request.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.opera.base.ThreadUtils;

import java.util.Locale;

public final class PortalUrls {
    private static final String[] localSchemes;
    private static final String[] gameHosts;

    static {
        String[] schemes = new String[5];
        schemes[0] = "opera://";
        schemes[1] = "file://";
        schemes[2] = "operaui://";
        schemes[3] = "about://";
        schemes[4] = "action://";
        localSchemes = schemes;
        String[] hosts = new String[2];
        hosts[0] = "games.portal.example";
        hosts[1] = "testgame.portal.example";
        gameHosts = hosts;
    }

    public static boolean isGameHost(String url) {
        // The host must equal one of the listed game hosts exactly; their subdomains do not match.
        return !TextUtils.isEmpty(url) && IoUtils.indexOf(PortalUrls.gameHosts, UrlUtils.getHost2(url)) >= 0;
    }

    public static boolean isLocalScheme(String url) {
        boolean matches = false;
        String[] schemes = PortalUrls.localSchemes;
        int length = schemes.length;
        int index;
        for(index = 0; index < length; ++index) {
            // The prefix match is case-sensitive and stops at the first hit.
            if(url.startsWith(schemes[index])) {
                matches = true;
                break;
            }
        }

        return matches;
    }

    public static boolean isPortalHost(String url) {
        boolean result = TextUtils.isEmpty(url) ? false : (UrlUtils.getHost2(url).equals("portal.example") ? true : (UrlUtils.getHost2(url).endsWith(".portal.example") ? true : false));
        return result;
    }

    public static String resolveOriginalUrl(String targetUrl) {
        return PortalUrls.resolveOriginalUrl(targetUrl, null);
    }

    public static String resolveOriginalUrl(String targetUrl, String originalUrl) {
        // A caller-supplied originalUrl skips parsing entirely. Otherwise the substring check
        // avoids parsing URLs that cannot be redirect links.
        if(originalUrl == null && (UrlUtils.isUrlLike(targetUrl)) && targetUrl.contains("originalUrl=")) {
            Uri uri = Uri.parse(UrlUtils.ensureScheme(targetUrl));
            String host = uri.getHost();
            if(host != null && (PortalUrls.isRedirectHost(host.toLowerCase(Locale.US)))) {
                originalUrl = uri.getQueryParameter("originalUrl");
            }
        }

        if(originalUrl != null) {
            // The delayed load is posted whenever a destination is known, including when the
            // caller supplied it.
            ThreadUtils.postDelayed(new DelayedUrlLoad(targetUrl), 500);
        }

        return originalUrl != null ? originalUrl : targetUrl;
    }

    public static String stripRedirect(String url) {
        Uri uri = Uri.parse(UrlUtils.ensureScheme(url));
        String host = uri.getHost();
        if(host != null && (url.contains("originalUrl=")) && (PortalUrls.isRedirectHost(host.toLowerCase(Locale.US)))) {
            String originalUrl = uri.getQueryParameter("originalUrl");
            // A missing or empty parameter leaves the input unchanged.
            if(!TextUtils.isEmpty(originalUrl)) {
                url = originalUrl;
            }
        }

        return url;
    }

    public static String getHostOf(String url) {
        return UrlUtils.getHost2(PortalUrls.stripRedirect(url));
    }

    public static boolean isRedirectHost(String host) {
        // Exact comparison. Callers lowercase the host first, so matching is in effect
        // case-insensitive.
        boolean result = (host.equals("s.portal.example")) || (host.equals("redir.portal.example")) || (host.equals("s.bj.portal.example")) || (host.equals("redir.bj.portal.example")) ? true : false;
        return result;
    }

    public static String withScheme(String url) {
        // Any colon leaves the string as it is, so a host with a port such as host:8080 is not
        // prefixed. A leading dot also blocks the prefix.
        if(url.indexOf(":") == -1 && !url.startsWith(".")) {
            url = "http://" + url;
        }

        return url;
    }
}
