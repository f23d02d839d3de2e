/*
 * Supplies the default user agent string, kept in a static field for the process and in the
 * activity's preferences across runs. get rebuilds it only when nothing is saved or when the saved
 * build fingerprint or locale differs from the current one, then stores the new string with both.
 * serialize joins the values of a static SparseArray.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

public final class UserAgent {
    private static SparseArray entries = new SparseArray();
    private static String cachedAgent = null;

    // Reuses the stored user agent while the build fingerprint and locale are unchanged
    public static String get() {
        if (cachedAgent == null) {
            Activity activity = DeviceInfo2.getMainActivity();
            SharedPreferences prefs = activity.getPreferences(0);
            String savedId = prefs.getString("id_pref", "");
            String savedLocale = prefs.getString("loc_pref", "");
            String currentLocale = Locale.getDefault().toString();
            String result;
            // Example: after a system update changes Build.FINGERPRINT, the saved string is
            // ignored and fetched again.
            if (prefs.contains("ua_pref") && savedId.equals(Build.FINGERPRINT) && savedLocale.equals(currentLocale)) {
                result = prefs.getString("ua_pref", "");
            } else {
                result = fetchDefault(activity);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ua_pref", result);
                editor.putString("loc_pref", currentLocale);
                editor.putString("id_pref", Build.FINGERPRINT);
                // apply writes the preferences asynchronously; the value is already held in
                // cachedAgent.
                editor.apply();
            }
            cachedAgent = result;
        }
        return cachedAgent;
    }

    private static String fetchDefault(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String result = null;
            try {
                result = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
            }
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        WebView webView = new WebView(context);
        String result = webView.getSettings().getUserAgentString();
        try {
            webView.destroy();
        } catch (Throwable e) {
        }
        return result;
    }

    public static String serialize() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < entries.size(); ++i) {
            builder.append((String)entries.valueAt(i));
            // Each value is followed by a colon: values a and b give a:b:, and no values give an
            // empty string.
            builder.append(':');
        }
        return builder.toString();
    }
}
