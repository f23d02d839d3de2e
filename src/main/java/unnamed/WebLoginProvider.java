/*
 * The single AccountProvider set up with the web login URLs, which ties each login to the WebView
 * and container that asked for it. startWebLogin records the pending platform and target before
 * starting login, and the outcome goes back through AccountSync. A successful bind saves the
 * platform as "login_account" and requests a sync login with the new session; failure sends -1 and
 * dismissal sends -2. Results for other platforms are not reported here.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.WebView;

public class WebLoginProvider extends AccountProvider {
	private static final String TAG2 = WebLoginProvider.class.getName();

	/**
	 * Created with the class, so the base constructor has already loaded saved state when
	 * getInstance first returns.
	 */
	private static WebLoginProvider instance = new WebLoginProvider();

	private int containerId;

	public String pendingPlatform;

	private WebView webView;

	private WebLoginProvider() {
		this.authUrl = "http://account.example/v2/login/%s/?sid=%s&_u=%s";
		this.infoUrl = "http://account.example/v2/info";
		this.redirectUrl = "http://account.example/v2/sdk/login/";
	}

	public static synchronized WebLoginProvider getInstance() {
		return instance;
	}

	/**
	 * Turns the saved "login_account" into a display name; no saved platform or an unknown one
	 * gives "".
	 */
	public static String getPlatformLabel() {
		String label = "";

		String platform = PrefsStore2.getValue("user_center", "login_account");

		if (!TextUtils.isEmpty(platform)) {
			Resources r = DeviceInfo2.getAppContext().getResources();
			if (platform.equals("sina")) {
				label = r.getString(R.string.login_platform_sina);
			} else if (platform.equals("qq")) {
				label = r.getString(R.string.login_platform_qq);
			} else if (platform.equals("renren")) {
				label = r.getString(R.string.login_platform_renren);
			}
		}

		return label;
	}

	@Override
	public final void onDismissed(String platform) {
		// pendingPlatform must already be set by startWebLogin when any of these callbacks
		// arrives.
		if (pendingPlatform.equals(platform)) {
			AccountSync.getInstance().dispatchSyncResult(webView,
					containerId, -2, null);
		}
	}

	public final void startWebLogin(String platform, WebView webView,
			int containerId) {
		this.pendingPlatform = platform;
		this.webView = webView;
		this.containerId = containerId;
		startLogin(platform);
	}

	@Override
	public final void onBindResult(String platform, boolean result,
			String session, String primaryPlatform) {
		// The base class saves the bind state first, so the flags are stored even when this
		// platform is not the pending one.
		super.onBindResult(platform, result, session, primaryPlatform);

		if (pendingPlatform.equals(platform)) {
			if (result) {
				PrefsStore2.setValue("user_center", "login_account",
						pendingPlatform);
				AccountSync.getInstance().requestSyncLogin(webView,
						containerId, session, session);
			} else {
				onFailed(platform);
			}
		}
	}

	@Override
	public final void onFailed(String platform) {
		if (pendingPlatform.equals(platform)) {
			AccountSync.getInstance().dispatchSyncResult(webView,
					containerId, -1, null);
		}
	}
}
