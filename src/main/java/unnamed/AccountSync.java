/*
 * Sends the results of account sync requests back to a WebView page as JavaScript calls, and
 * starts the sync login request. The static block creates a single instance. Its main-looper
 * Handler is what the callbacks use to move results onto the UI thread before they reach
 * dispatchSyncResult.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.Locale;

import org.json.JSONObject;

public final class AccountSync {
    private static AccountSync instance;
    final Handler handler = new Handler(Looper.getMainLooper());

    static {
        AccountSync.instance = new AccountSync();
    }

    public static AccountSync getInstance() {
        return AccountSync.instance;
    }

    public static void dispatchSyncResult(final WebView webView, final int requestId, final int statusCode, final JSONObject result) {
        if (webView != null) {
            String s;
            // A negative status or a missing result sends only the status code. For example,
            // requestId 7 with status -1 gives __OP__dispatch.syncFunc(7, '{"status_code" : -1}').
            if (statusCode < 0 || result == null) {
                s = String.format(Locale.US, "__OP__dispatch.syncFunc(%d, '%s')", requestId,
                        String.format(Locale.US, "{\"status_code\" : %d}", statusCode));
            } else {
                s = String.format(Locale.US, "__OP__dispatch.syncFunc(%d, '%s')", requestId, escapeForJsString(result.toString()));
            }
            WebSettingsHelper.evalJavascript(webView, s);
        }
    }

    // Escapes text so that it stays unchanged inside a single-quoted JavaScript string
    private static String escapeForJsString(final String text) {
        // Backslashes are doubled first, so the backslashes added later for quotes and line
        // separators are not doubled again.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    public final void requestSyncLogin(final WebView webView, final int n, final String s, final String s2) {
        // The callback presents the session id as its cookie and the token as its access token,
        // and carries the WebView and request id that the result is reported to.
        SyncSecurity.send(ActionType.SYNC_LOGIN - 1, new JSONObject(), new SyncLoginCallback(this, s, s2, webView, n));
    }
}
