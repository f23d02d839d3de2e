/*
 * Finishes a sync login after the session check succeeds. It takes the WebView and request id from
 * the shared SyncRequestState. It then asks AccountSync to log in with the opp_sid and access
 * token from the original login response.
 */
package unnamed;

import android.webkit.WebView;

import org.json.JSONObject;

final class LoginCompleteTask implements Runnable {
    final SyncRequestState state;
    final int resultCode;
    final JSONObject response;

    LoginCompleteTask(final SyncRequestState state, final int resultCode, final JSONObject response) {
        this.state = state;
        this.resultCode = resultCode;
        this.response = response;
    }

    @Override
    public final void run() {
        final AccountSync owner = this.state.owner;
        final WebView webView = this.state.webView;
        final int requestId = this.state.requestId;
        final int resultCode = this.resultCode;
        this.state.responseJson.optString("username");
        owner.requestSyncLogin(webView, requestId, response.optString("opp_sid"), response.optString("accesstoken"));
    }
}
