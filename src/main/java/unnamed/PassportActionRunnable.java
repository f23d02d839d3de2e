/*
 * Carries out one passport action requested by the page. It parses the JSON body and picks the
 * action type from its "action" number. It then either starts a third-party web login or sends the
 * request through SyncSecurity, whose result reaches AccountSyncCallback through the shared
 * SyncRequestState.
 */
package unnamed;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class PassportActionRunnable implements Runnable {

   final SyncJsBridge bridge;
   final int requestId;
   final String requestBody;

   PassportActionRunnable(SyncJsBridge bridge, int requestId, String requestBody) {
      this.bridge = bridge;
      this.requestId = requestId;
      this.requestBody = requestBody;
   }

   @Override
   public final void run() {
      AccountSync accountSync = AccountSync.getInstance();
      WebView webView = this.bridge.host.getWebView();
      int requestId = this.requestId;
      String requestBody = this.requestBody;
      SyncRequestState state = new SyncRequestState(accountSync, webView);

      try {
         state.requestId = requestId;
         state.responseJson = new JSONObject(requestBody);
         int action = state.responseJson.optInt("action", -1);
         // A missing "action" defaults to -1, which throws ArrayIndexOutOfBoundsException here and
         // ends in the catch below.
         state.actionType = ActionType.getActionTypes()[action];
         if(state.actionType == ActionType.SIGN_UP && state.responseJson.has("thirdparty_name")) {
            String platform = state.responseJson.getString("thirdparty_name");
            WebLoginProvider.getInstance().startWebLogin(platform, state.webView, state.requestId);
         } else {
            if(state.actionType == ActionType.SIGN_UP) {
               // A plain sign-up clears the pending third-party platform and the stored login
               // account before sending.
               WebLoginProvider.getInstance().pendingPlatform = "";
               PrefsStore2.setValue("user_center", "login_account", "");
            }

            SyncSecurity.send(action, state.responseJson, new AccountSyncCallback(state));
         }
      } catch (JSONException | ArrayIndexOutOfBoundsException e) {
         // Bad JSON or an out-of-range action reports -1 to the page for this requestId.
         AccountSync.dispatchSyncResult(state.webView, state.requestId, -1, null);
      }

   }
}
