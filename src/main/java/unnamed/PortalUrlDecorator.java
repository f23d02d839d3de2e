/*
 * Appends device and tracking query parameters to URLs whose host is the portal domain or one of
 * its subdomains. init stores the application context used to build those parameters. The
 * parameter string is built on first use and cached in a static builder, so init must run before
 * the first portal URL is decorated, and later init calls do not change the cached string.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;

public final class PortalUrlDecorator {
    private static Context appContext;
    private static StringBuilder trackingParams;

    static {
        PortalUrlDecorator.appContext = null;
        PortalUrlDecorator.trackingParams = null;
    }

    public static String decorate(String url) {
        // Null passes through unchanged. This entry point always passes true, so the URLs it
        // decorates end with _c=w.
        return url == null ? null : PortalUrlDecorator.decorateUrl(url, true);
    }

    static String decorateUrl(String url, boolean isWebView) {
        String separator;
        String lowerUrl = url.toLowerCase(Locale.getDefault());
        // The lowercased copy is used only for matching, and the scheme is added only for parsing.
        // The returned URL keeps the caller's casing and form.
        String host = Uri.parse(-1 == lowerUrl.indexOf("://") ? "http://" + lowerUrl : lowerUrl).getHost();
        // The lowercased host must be portal.example itself or end with .portal.example, so
        // subdomains such as games.portal.example also match.
        if(host != null && (host.equals("portal.example") || host.endsWith(".portal.example"))) {
            // A URL that already contains _u= anywhere, in any case, is left alone, so decorating
            // twice adds nothing.
            if(lowerUrl.indexOf("_u=", 0) == -1) {
                if(PortalUrlDecorator.trackingParams == null) {
                    PortalUrlDecorator.trackingParams = new StringBuilder();
                    StringBuilder builder = PortalUrlDecorator.trackingParams;
                    builder.append("_u=").append(DeviceInfo.getDeviceIdentifier(PortalUrlDecorator.appContext)).append("&_ch=").append(DeviceInfo.getBrandName(PortalUrlDecorator.appContext)).append("&_w=").append(DeviceInfo.getScreenWidth(PortalUrlDecorator.appContext)).append("&_h=").append(DeviceInfo.getScreenHeight(PortalUrlDecorator.appContext)).append("&_b=").append(DeviceInfo.getProductKey()).append("&_pf=").append(DeviceInfo.getAndroidVersion());
                }

                if(lowerUrl.indexOf(63) == -1) {
                    separator = "?";
                }
                else {
                    separator = "&";
                }

                // The value is w for web views or when the feature flag is off, and c only for
                // non-web-view requests while the flag is active.
                String compressionParam = new StringBuilder("&_c=").append(isWebView || !FeatureFlags.getInstance().isActive() ? "w" : "c").toString();
                url = url + separator + PortalUrlDecorator.trackingParams.toString() + compressionParam;
            }
        }

        return url;
    }

    public static void init(Context context) {
        PortalUrlDecorator.appContext = context;
        UrlUtils.setHelper(new UrlHelperKey((byte) 0));
    }
}
