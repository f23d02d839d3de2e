/*
 * Acts on an account request result on the main thread, choosing a branch from the state's action
 * type. A successful login is not reported at once. It first checks the session with the social
 * service and then hands off to LoginCompleteTask or SyncFailureTask. A phone update saves the
 * stored phone number. All other results go to the page through dispatchSyncResult.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

final class SyncResultHandler implements Runnable {
    final AccountSyncCallback source;
    final int resultCode;
    final JSONObject response;

    SyncResultHandler(final AccountSyncCallback source, final int resultCode, final JSONObject response) {
        this.source = source;
        this.resultCode = resultCode;
        this.response = response;
    }

    @Override
    public final void run() {
        final SyncRequestState state = source.state;
        final int resultCode = this.resultCode;
        final JSONObject responseJson = this.response;
        boolean dispatchResult = true;
        // The index is actionType minus one; types without a mapped case read 0 and fall to
        // default.
        switch (ActionTypeSwitchMap.cases[state.actionType - 1]) {
            case 1:
                // A login with status 20000 suppresses the direct dispatch, while any other login
                // status is reported as is.
                dispatchResult = (resultCode != 20000);
                if (!dispatchResult) {
                    final String sessionId = responseJson.optString("opp_sid");
                    final LoginCompleteTask loginCompleteTask = new LoginCompleteTask(state, resultCode, responseJson);
                    final SyncFailureTask syncFailureTask = new SyncFailureTask(state);
                    // An empty opp_sid cannot be checked, so failure -1 is reported right away.
                    if (TextUtils.isEmpty(sessionId)) {
                        syncFailureTask.run();
                    } else {
                        final HttpRequest3 request = new HttpRequest3("http://social.example/v2/session/");
                        // The session id goes in the X-Share-Session header. PlatformBindCallback
                        // then runs the login task on status 20000 and the failure task otherwise.
                        request.addHeader("X-Share-Session", sessionId);
                        request.executeAsync(null, new StringResponseHandler(), new PlatformBindCallback(state.owner, syncFailureTask, sessionId, loginCompleteTask));
                    }
                }
                break;
            case 2:
                break;
            case 3:
                // Reads the phone from the state's stored response, not from this result; a JSON
                // null is treated as absent.
                final String phone = state.responseJson.isNull("phone") ? null : state.responseJson.optString("phone");
                if (!TextUtils.isEmpty(phone)) {
                    UserAccountManager.getInstance();
                    if (!TextUtils.isEmpty(phone)) {
                        UserAccountManager.saveUserPhone(phone);
                    }
                }
                break;
            default:
                break;
        }
        if (dispatchResult) {
            final AccountSync owner = state.owner;
            AccountSync.dispatchSyncResult(state.webView, state.requestId, resultCode, responseJson);
        }
    }
}
