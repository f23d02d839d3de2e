/*
 * Keeps the session, the main account and a per-platform bound flag in static state saved in the
 * "user_center" preferences, and drives the login flow as a LoginListener. The constructor reloads
 * that state. startLogin either authorizes through a SinaBinder or posts a LoginRequest event for
 * the web dialog. A received token is form-encoded and POSTed to redirectUrl with the session, and
 * the reply comes back through BindCallback as onBindResult calls that update and save the flags.
 * A subclass sets the three URLs.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SNS平台账号相关登入流程的管理类，实现LoginListener中第三方平台相关的回调，
 * 负责登入、绑定等账号行为以及账号状态的管理
 * 
 */
public class AccountProvider implements LoginListener {
	private static String TAG = AccountProvider.class.getName();

	/**
	 * Static, so every instance shares it; it is loaded decrypted from preferences and written
	 * back only when it changes.
	 */
	private static String session = "";

	/**
	 * Maps each name in platforms to whether it is bound, and is saved as its JSON text under
	 * "accounts".
	 */
	protected static final JSONObject accountStates = new JSONObject();

	protected static final String[] platforms = { "sina", "qq", "renren" };

	public SinaBinder binder;

	protected String authUrl;

	protected String infoUrl;

	private static String mainAccount;

	protected String redirectUrl;

	public boolean loaded;

	protected AccountProvider() {
		loadState();
	}

	/**
	 * Empties session and main account and marks every platform unbound, then saves the flags so a
	 * later loadState reads them all as false.
	 */
	public static void clearSession() {
		setSession("");
		setMainAccount("");

		try {
			for (String p : AccountProvider.platforms) {
				accountStates.put(p, false);
			}
		} catch (JSONException e) {
			Logger.noOp();
		}

		PrefsStore2.setValue("user_center", "accounts",
				accountStates.toString());
	}

	/**
	 * A missing or malformed "accounts" value leaves object null, so every platform starts
	 * unbound; loaded stays false if any step throws.
	 */
	private void loadState() {
		try {
			session = PrefsStore2.getSecureValue("user_center", "session");
			mainAccount = PrefsStore2.getValue("user_center", "main_account");

			JSONObject object = null;

			try {
				object = new JSONObject(PrefsStore2.getValue("user_center",
						"accounts"));
			} catch (Exception e) {
			}

			for (String p : platforms) {
				boolean state = object != null && object.has(p) ? object
						.getBoolean(p) : false;
				accountStates.put(p, state);
			}

			loaded = true;
		} catch (Exception e) {
		}
	}

	public static void setSession(String value) {
		// value must not be null; an unchanged session skips the encrypted write.
		if (!value.equals(session)) {
			session = value;
			PrefsStore2.setSecureValue("user_center", "session", session);
		}
	}

	public static void setMainAccount(String value) {
		mainAccount = value;
		PrefsStore2.setValue("user_center", "main_account", mainAccount);
	}

	@Override
	public final String getAuthUrl() {
		return authUrl;
	}

	@Override
	public void onDismissed(String platform) {
		binder = null;
	}

	// 填充内容，并POST给服务器完成后续认证操作
	@Override
	public final void onTokenReceived(String platform, String accessToken,
			String sns_user_id, long expire) {
		String url = redirectUrl;
		// The session goes to the POST as an "X-Share-Session:" value, or as "" when there is no
		// session.
		String cookie = TextUtils.isEmpty(session) ? "" : "X-Share-Session:"
				+ session;
		// Example body: platform=qq&service_uid=123&access_token=abc&expires_at=1700003600, with
		// every value except the expiry URI-encoded.
		StringBuilder sb = new StringBuilder();
		sb.append("platform=" + Uri.encode(platform) + "&")
				.append("service_uid=" + Uri.encode(sns_user_id) + "&")
				.append("access_token=" + Uri.encode(accessToken) + "&")
				.append("expires_at=" + Long.toString(expire));

		new ObspPostCallback(new BindCallback(this, platform)).post(url,
				cookie, sb.toString());
	}

	@Override
	public void onBindResult(String platform, boolean result, String session,
			String primaryPlatform) {
		// The session is stored even for an unknown platform; the main account is set only from
		// the first bind result after it was empty.
		AccountProvider.setSession(session);

		try {
			if (accountStates.has(platform)) {
				accountStates.put(platform, result);
				if (TextUtils.isEmpty(mainAccount)) {
					setMainAccount(primaryPlatform);
				}
				PrefsStore2.setValue("user_center", "accounts",
						accountStates.toString());
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final String getInfoUrl() {
		return infoUrl;
	}

	@Override
	public void onFailed(String platform) {
		binder = null;
	}

	/**
	 * An unknown platform or any exception ends in onFailed; only "sina" gets a native binder, and
	 * every other platform goes through the posted LoginRequest with the current session.
	 */
	protected final void startLogin(String platform) {
		try {
			if (accountStates.has(platform)) {
				binder = null;

				if ("sina".equals(platform)) {
					binder = new SinaBinder();
				}

				if (binder != null) {
					binder.authorize(this);
				} else {
					EventBus.post(new LoginRequest(platform, session, this));
				}
			} else {
				onFailed(platform);
			}
		} catch (Exception e) {
			onFailed(platform);
		}
	}
}
