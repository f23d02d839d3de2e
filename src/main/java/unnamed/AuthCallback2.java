/*
 * Completes login by storing the access and refresh tokens returned by the code exchange that
 * LoginCallback starts. On success the tokens are saved, the download setting is turned on, a
 * Flags(true) event is posted and the actions waiting on refreshActions run. On a network failure
 * or a malformed body the tokens are cleared, queued actions are dropped and a Flags(false) event
 * is posted. Both paths clear authPending so that a later login can start.
 */
package unnamed;

import android.content.SharedPreferences;

import com.opera.android.settings.SettingsManager;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthCallback2 extends HttpCallbackBase {
    final PcsDownloadManager manager;

    AuthCallback2(PcsDownloadManager manager) {
        super(null);
        this.manager = manager;
    }

    @Override
    public final void onFailure(int i, String s) {
        manager.accessToken = null;
        manager.refreshToken = null;
        manager.authPending = false;
        manager.clearState();
        EventBus.post(new Flags(false));
    }

    @Override
    public final void onSuccess(byte abyte0[], int i, int j) {
        try {
            String s = new String(abyte0, i, j);
            JSONObject json = new JSONObject(s);
            manager.accessToken = json.getString("access_token");
            manager.refreshToken = json.getString("refresh_token");
            // Saving the tokens lets the PcsDownloadManager constructor restore the session on the
            // next start.
            SharedPreferences.Editor editor = manager.prefs.edit();
            editor.putString("pcs_access_token", manager.accessToken);
            editor.putString("pcs_refresh_token", manager.refreshToken);
            editor.apply();
            manager.authPending = false;
            manager.loggedIn = true;
            SettingsManager.getInstance().setBoolean("download_pcs", true);
            EventBus.post(new Flags(true));
            // Runs last, so the queued actions see the new token with authPending already false
            // and isAuthorized returning true.
            PcsDownloadManager.runAll(manager.refreshActions);
        } catch(JSONException e) {
            manager.accessToken = null;
            manager.refreshToken = null;
            manager.authPending = false;
            manager.clearState();
            EventBus.post(new Flags(false));
        }

    }
}
