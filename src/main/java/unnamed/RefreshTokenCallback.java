/*
 * Handles the reply to the refresh request that PcsDownloadManager.refreshToken sends. A new
 * access token clears authPending and refreshPending, then runs the queued refreshActions. A
 * network failure logs out; a malformed reply shows a toast and then logs out.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class RefreshTokenCallback extends HttpCallbackBase {
    final PcsDownloadManager manager;

    RefreshTokenCallback(PcsDownloadManager manager1) {
        super(null);
        manager = manager1;
    }

    @Override
    public final void onFailure(int i, String s) {
        manager.logout();
    }

    @Override
    public final void onSuccess(byte abyte0[], int i, int j) {
        try {
            String s = new String(abyte0, i, j);
            JSONObject json = new JSONObject(s);
            // Only the access token is replaced. The refresh token and the saved preferences are
            // left unchanged.
            manager.accessToken = json.getString("access_token");
            manager.authPending = false;
            manager.refreshPending = false;
            PcsDownloadManager.runAll(manager.refreshActions);
        } catch(JSONException e) {
            ThemedToast.makeText(DeviceInfo2.getMainActivity(), 0x7f0903e2, ThemedToast.LENGTH_SHORT).show();
            manager.logout();
        }
    }
}
