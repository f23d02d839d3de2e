/*
 * Completes a sync login on the main thread. On success it stores the session cookie in memory, in
 * encrypted settings and in the WebView cookie store. It also saves the user name, id, token,
 * nickname, avatar and phone, sets the account manager to state 2 and sends a reduced result to
 * the page. On failure it reports status -1. A change of user name triggers a logout notification
 * for the previous user.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.opera.android.settings.SettingsManager;

import org.json.JSONException;
import org.json.JSONObject;

final class SyncResultTask implements Runnable {
    final SyncLoginCallback callback;
    final int resultCode;
    final JSONObject response;

    SyncResultTask(final SyncLoginCallback callback, final int resultCode, final JSONObject response) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.response = response;
    }

    @Override
    public final void run() {
        final AccountSync owner = callback.owner;
        final WebView webView = callback.webView;
        final int requestId = callback.requestId;
        // A null response or any status other than 20000 reports -1 and clears the stored session.
        if (response == null || resultCode != 20000) {
            AccountSync.dispatchSyncResult(webView, requestId, -1, null);
            AccountProvider.clearSession();
            return;
        }
        // Only these fields reach the page; expires_in is always sent empty.
        final JSONObject result = new JSONObject();
        try {
            result.put("uid", response.optString("uid"));
            result.put("status_code", response.optString("status_code"));
            result.put("opp_sid", response.optString("opp_sid"));
            result.put("expires_in", "");
            result.put("accesstoken", response.optString("accesstoken"));
            final String userName = response.optString("username");
            final String uid = response.optString("uid");
            final String sessionId = response.optString("opp_sid");
            final String accessToken = response.optString("accesstoken");
            final String cookie = "opp_sid=" + sessionId;
            AccountProvider.setSession(sessionId);
            final UserAccountManager instance = UserAccountManager.getInstance();
            instance.cookie = cookie;
            SettingsManager.getInstance().setEncryptedString("oupeng_last_cookie", cookie);
            // The cookie is marked HttpOnly and synced, so later WebView requests to the account
            // domain carry it.
            CookieManager.getInstance().setCookie(UserAccountManager.COOKIE_DOMAIN, cookie + ";HttpOnly");
            CookieSyncManager.getInstance().sync();
            // The old name is read before the new one is saved, so a switch between two named
            // users can be detected.
            final String previousUserName = UserAccountManager.getUserName();
            SettingsManager.getInstance().setString("oupeng_user_name", userName);
            instance.userId = uid;
            SettingsManager.getInstance().setEncryptedString("oupeng_user_passport", uid);
            instance.setToken(accessToken);
            // An empty previous name, as on a first login, never triggers the logout notice.
            if (!TextUtils.isEmpty(previousUserName) && !previousUserName.equals(userName)) {
                instance.notifyLoggedOut();
            }
            String nickName = response.optString("nickname");
            // A nickname whose text is null is stored as empty.
            if (nickName.equals("null")) {
                nickName = "";
            }
            SettingsManager.getInstance().setString("oupeng_user_nick_name", nickName);
            EventBus.post(new ShareCard(UserAccountManager.getUserName(), nickName));
            instance.setHeadPortraitUrl(response.optString("avatar_url"));
            UserAccountManager.saveUserPhone(response.isNull("phone") ? null : response.optString("phone"));
            // The login state is set only after every field is saved, and the result goes to the
            // page after that.
            instance.setState(2);
            AccountSync.dispatchSyncResult(webView, requestId, resultCode, result);
        } catch (JSONException ex) {
            // A failed put reports -1 to the page.
            AccountSync.dispatchSyncResult(webView, requestId, -1, null);
        }
    }
}
