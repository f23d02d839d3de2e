/*
 * Singleton that holds a SharedPreferences file and its editor; both are created when the class
 * loads, so the app context must already be available then.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class WebViewZoomSettings {
    private static WebViewZoomSettings instance = new WebViewZoomSettings();
    public final SharedPreferences prefs = DeviceInfo2.getAppContext().getSharedPreferences("webview_custom_pages_textzoom", 0);
    public final SharedPreferences.Editor editor = prefs.edit();

    private WebViewZoomSettings() {
    }

    public static WebViewZoomSettings getInstance() {
        return instance;
    }

    /**
     * Returns the session's text zoom for a non-empty key; the emptiness check runs only when
     * assertions are enabled.
     */
    public static String lookupZoom(String s) {
        assert !TextUtils.isEmpty(s);
        return AppModule.instance.session.getTextZoom(s);
    }
}
