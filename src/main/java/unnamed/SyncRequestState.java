/*
 * Mutable state shared by the callbacks of one account request: the response JSON, target WebView,
 * request id, action type and owning AccountSync.
 */
package unnamed;

import android.webkit.WebView;

import org.json.JSONObject;

final class SyncRequestState {
    JSONObject responseJson;
    WebView webView;
    int requestId;
    final AccountSync owner;
    /**
     * Selects the branch in SyncResultHandler through ActionTypeSwitchMap.
     */
    int actionType;

    SyncRequestState(final AccountSync owner, final WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }
}
