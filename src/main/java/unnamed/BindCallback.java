/*
 * Turns the server's reply to the token POST into per-platform bind results for an
 * AccountProvider. When status_code is 20000, each entry of the "bind" object goes to onBindResult
 * with the shared "sidv2" session and "platform" value. An empty reply, another status or a JSON
 * error reports onFailed for the platform the login started with.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class BindCallback implements ObspCallback {
	final AccountProvider provider;
	final String platform;

	public BindCallback(AccountProvider provider, String platform) {
		this.provider = provider;
		this.platform = platform;
	}

	@Override
	public final void onError() {
		provider.onFailed(platform);
	}

	@Override
	public final void onResponse(String response) {
		boolean success = false;

		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject reply = new JSONObject(response);

				if (reply.optInt("status_code") == 20000) {
					String session = reply.optString("sidv2");
					String primaryPlatform = reply.optString("platform");
					// A missing "bind" key throws JSONException, so success stays false.
					JSONObject binds = (JSONObject) reply.get("bind");
					Iterator keys = binds.keys();

					while (keys.hasNext()) {
						String service = (String) keys.next();
						boolean result = binds.getBoolean(service);
						provider.onBindResult(service, result, session,
								primaryPlatform);
					}

					success = true;
				}
			} catch (JSONException e) { /* FALL THROUGH */
			}
		}

		if (!success) {
			provider.onFailed(platform);
		}
	}
}
