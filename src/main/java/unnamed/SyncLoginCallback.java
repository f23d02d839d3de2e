/*
 * Callback for the sync login request started by AccountSync. It presents the given session id as
 * an opp_sid cookie and supplies the given access token. It posts the result to AccountSync's
 * main-thread handler as a SyncResultTask, which carries the WebView and request id.
 */
package unnamed;

import android.webkit.WebView;

import org.json.JSONObject;

final class SyncLoginCallback implements CookieCallback {
    final AccountSync owner;
    final String sessionId;
    final String accessToken;
    final WebView webView;
    final int requestId;

    SyncLoginCallback(final AccountSync owner, final String sessionId, final String accessToken, final WebView webView, final int requestId) {
        this.owner = owner;
        this.sessionId = sessionId;
        this.accessToken = accessToken;
        this.webView = webView;
        this.requestId = requestId;
    }

    @Override
    public final String getCookie() {
        return "opp_sid=" + sessionId;
    }

    @Override
    public final void onResult(final int n, final JSONObject jsonObject) {
        owner.handler.post(new SyncResultTask(this, n, jsonObject));
    }

    @Override
    public final String getAccessToken() {
        return accessToken;
    }
}
