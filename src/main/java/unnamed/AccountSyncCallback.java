/*
 * Supplies stored credentials to an account request and moves its result onto AccountSync's
 * main-thread handler. There SyncResultHandler acts on it using the shared SyncRequestState.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

import org.json.JSONObject;

final class AccountSyncCallback implements CookieCallback {
    final SyncRequestState state;

    AccountSyncCallback(final SyncRequestState state) {
        this.state = state;
    }

    @Override
    public final void onResult(final int n, final JSONObject jsonObject) {
        state.owner.handler.post(new SyncResultHandler(this, n, jsonObject));
    }

    @Override
    public final String getAccessToken() {
        final UserAccountManager instance = UserAccountManager.getInstance();
        if (instance.token == null) {
            // The token is read from encrypted settings only while the cached value is null, and
            // is then kept on the account manager for later calls.
            instance.token = SettingsManager.getInstance().getEncryptedString("oupeng_user_token");
        }
        return instance.token;
    }

    @Override
    public final String getCookie() {
        return UserAccountManager.getInstance().getCookie();
    }
}
