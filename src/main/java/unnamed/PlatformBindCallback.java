/*
 * Handles the social session reply for a login. On status 20000 it records the platform as the
 * main account, reports each platform binding to WebLoginProvider and runs the success task. Any
 * other status, or JSON that fails to parse, runs the failure task.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class PlatformBindCallback implements ResultCallback {
    final AccountSync owner;
    final Runnable onFailure;
    final String session;
    final Runnable onSuccess;

    PlatformBindCallback(final AccountSync owner, final Runnable onFailure, final String session, final Runnable onSuccess) {
        this.owner = owner;
        this.onFailure = onFailure;
        this.session = session;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onFailure(final Exception ex) {
        onFailure.run();
    }

    @Override
    public final void onSuccess(final Object o) {
        final String body = (String) o;
        try {
            final JSONObject jsonObj = new JSONObject(body);
            // Only status 20000 counts as success; every other code runs onFailure.
            if (jsonObj.optInt("status_code") == 20000) {
                final String platform = jsonObj.optString("platform");
                // An empty platform skips the account and binding updates but still runs
                // onSuccess.
                if (!TextUtils.isEmpty(platform)) {
                    AccountProvider.setMainAccount(platform);
                    // A missing bind field throws JSONException, which runs onFailure instead of
                    // onSuccess.
                    final JSONObject bindings = (JSONObject) jsonObj.get("bind");
                    final Iterator<String> keys = bindings.keys();
                    while (keys.hasNext()) {
                        final String key = keys.next();
                        WebLoginProvider.getInstance().onBindResult(key, bindings.getBoolean(key), session, platform);
                    }
                }
                onSuccess.run();
                return;
            }
            onFailure.run();
        } catch (JSONException ex) {
            onFailure.run();
        }
    }
}
