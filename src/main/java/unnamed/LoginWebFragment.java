/*
 * A dialog that hosts a WebView for one platform's OAuth login and watches every URL the page
 * visits for the result. onCreateView sizes the view to 80% of the screen, configures it, and
 * loads either the "qq" authorize URL or the listener's auth URL filled with platform, session and
 * device id. LoginWebViewClient2 and LoginChromeClient2 call back into handleUrl, injectNightMode
 * and hideLoadingView as pages load. A "qq" redirect yields a token passed on through
 * QqAuthSession. An info-URL redirect yields bind results that go straight to the listener.
 * Closing the dialog before any result was handled reports onDismissed.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.opera.android.OperaMainActivity;
import com.opera.android.browser.webview.NightModeWebView;
import com.opera.android.settings.SettingsManager;

import java.util.Locale;

/**
 * 包含有登录mobile Oauth页面的DialogFragment
 * 
 */
public class LoginWebFragment extends DialogFragment implements
		UserJsCallback {
	private static final String TAG = LoginWebFragment.class.getName();

	/**
	 * Set in onDismiss and cleared in onCreate; while true, URL handling, night-mode work and
	 * resizing stop.
	 */
	boolean dismissed;

	NightModeWebView webView;

	private LoginWebFragment(String platform, String session,
			LoginListener listener) {
		this.platform = platform;
		this.sessionId = session;
		this.listener = listener;
	}

	final String platform;

	String sessionId;

	final LoginListener listener;

	public static LoginWebFragment newInstance(String platform, String session,
			LoginListener listener) {
		return new LoginWebFragment(platform, session, listener);
	}

	/**
	 * Set when handleUrl recognises a result URL; it stops onDismiss from reporting onDismissed.
	 */
	boolean handled;

	/**
	 * Called on page start, page finish and URL override, so the same URL can arrive more than
	 * once. Only URLs starting with the info URL or the "qq" redirect URL are acted on.
	 */
	void handleUrl(String url) {
		if (!dismissed
				&& (url.startsWith(listener.getInfoUrl()) || url
						.startsWith(QqAuthSession.getRedirectUrl()))) {
			handled = true;
			hideLoadingView();

			if (url.startsWith(QqAuthSession.getRedirectUrl())) {
				QqAuthSession session = new QqAuthSession(listener);

				try {
					Uri u = Uri.parse(url.replaceFirst("\\?#", "?"));
					session.accessToken = u.getQueryParameter("access_token");
					session.openId = u.getQueryParameter("openid");
					long expire = Long.parseLong(u
							.getQueryParameter("expires_in"));
					long auth_time = Long.parseLong(u
							.getQueryParameter("auth_time"));

					// The expiry is absolute, expires_in plus auth_time; for example 3600 +
					// 1700000000 = 1700003600. If either value is zero, expireTime stays 0 and the
					// login fails.
					if (expire != 0 && auth_time != 0) {
						session.expireTime = expire + auth_time;
					}

					if (!TextUtils.isEmpty(session.accessToken)
							&& session.expireTime != 0) {
						// When the redirect has no openid, a second request fetches it, and
						// QqOpenIdCallback then completes the session.
						if (!TextUtils.isEmpty(session.openId)) {
							session.notifySuccess();
						} else {
							String url2 = String.format(Locale.US,
									"https://openmobile.qq.com/oauth2.0/m_me"
											+ "?access_token=%s",
									Uri.encode(session.accessToken));

							new HttpRequest3(url2).executeAsync(null,
									new StringResponseHandler(),
									new QqOpenIdCallback(session));
						}

						// Returning here means the failure call below runs only when the token or
						// expiry is missing or parsing threw.
						return;
					}
				} catch (Exception e) {
				}

				session.notifyFailure();
			} else {
				Uri u = Uri.parse(url);
				String statusCode = u.getQueryParameter("status_code");

				// 返回信息中唯一必须的是status_code，其他可选
				if (20000 != Integer.parseInt(statusCode)) {
					if (listener != null) {
						listener.onFailed(platform);
					}
				} else {
					// sidv2 replaces the held sessionId.
					sessionId = u.getQueryParameter("sidv2");
					String primaryPlatform = u.getQueryParameter("platform");

					LoginListener ll = listener;
					if (ll != null) {
						// Every platform in the shared list gets a result, true only when its
						// parameter is exactly "True"; for example sina=True&qq=False binds sina
						// and reports qq and renren as unbound.
						for (String t : AccountProvider.platforms) {
							boolean result = "True".equals(u
									.getQueryParameter(t));

							ll.onBindResult(t, result, sessionId,
									primaryPlatform);
						}
					}
				}
			}
		}
	}

	boolean nightModeInjecting;

	/**
	 * nightModeInjecting allows one script request per page, and onPageStarted clears it;
	 * applyNightMode also runs right away.
	 */
	void injectNightMode() {
		assert UserJsManager.getInstance() != null;

		if (!nightModeInjecting && !dismissed && webView != null) {
			UserJsManager.getInstance().requestScript(this, webView.getUrl());
			nightModeInjecting = true;
			applyNightMode();
		}
	}

	View loadingView;

	void hideLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps the WebView at 80% of the screen in each dimension, so 720 x 1280 gives 576 x 1024; it
	 * runs again on configuration changes.
	 */
	private void updateWebViewSize() {
		if (!dismissed && webView != null) {
			Context c = DeviceInfo2.getAppContext();
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webView
					.getLayoutParams();
			lp.width = DeviceInfo.getScreenWidth(c) * 80 / 100;
			lp.height = DeviceInfo.getScreenHeight(c) * 80 / 100;
			webView.requestLayout();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_loginweb, container,
				false);
		loadingView = root.findViewById(R.id.loading);
		webView = (NightModeWebView) root.findViewById(R.id.loginweb);
		updateWebViewSize();

		WebSettings settings = webView.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		WebSettingsHelper.setSavePasswordCompat(settings, false);
		WebSettingsHelper.disableLightTouch(settings);

		// From Honeycomb up, the settings go to HoneycombNotificationBuilder. Below that, a
		// ZoomButtonsController with hidden controls is set into the WebView's private field by
		// reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new HoneycombNotificationBuilder(settings);
		} else {
			NightModeWebView nativeWebView = webView;
			ZoomButtonsController zoomButtonsController = new ZoomButtonsController(
					nativeWebView);
			zoomButtonsController.getZoomControls().setVisibility(View.GONE);
			ReflectionUtils.setField(nativeWebView, "mZoomButtonsController",
					zoomButtonsController);
		}

		webView.setWebViewClient(new LoginWebViewClient2(this));
		webView.setWebChromeClient(new LoginChromeClient2(this));

		NightModeWebView nativeWebView1 = webView;
		String url = null;
		// "qq" uses its own authorize URL; other platforms fill the listener's format with
		// platform, session ("" if none) and device id, in that order.
		if (platform.equals("qq")) {
			url = QqAuthSession.getAuthUrl();
		} else {
			String format = listener.getAuthUrl();
			String deviceId = DeviceInfo.getDeviceIdentifier(DeviceInfo2
					.getAppContext());
			if (TextUtils.isEmpty(sessionId)) {
				sessionId = "";
			}
			url = String.format(Locale.US, format, platform, sessionId,
					deviceId);
		}

		nativeWebView1.loadUrl(url);

		ImageView loadingImage = (ImageView) loadingView
				.findViewById(R.id.loading_image);
		TextView loadingLabel = (TextView) loadingView
				.findViewById(R.id.loading_label);
		String label = getResources().getString(
				R.string.login_mobile_oauth_loading_prefix);

		// Only the three known platforms get a logo and label; any other platform keeps the
		// layout's defaults.
		if (platform.equals("qq")) {
			loadingImage.setImageResource(R.drawable.login_loading_logo_qq);
			loadingLabel.setText(label
					+ getResources().getString(R.string.login_type_qq));
		} else if (platform.equals("sina")) {
			loadingImage.setImageResource(R.drawable.login_loading_logo_sina);
			loadingLabel.setText(label
					+ getResources().getString(R.string.login_type_sina));
		} else if (platform.equals("renren")) {
			loadingImage.setImageResource(R.drawable.login_loading_logo_renren);
			loadingLabel.setText(label
					+ getResources().getString(R.string.login_type_renren));
		}

		applyNightMode();
		// Tapping outside closes the dialog, which goes through onDismiss.
		getDialog().setCanceledOnTouchOutside(true);

		return root;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme follows the night_mode setting at creation, and dismissed is cleared for the
		// new dialog.
		setStyle(STYLE_NORMAL, SettingsManager.getInstance().isSettingOn("night_mode") ? R.style.LoginTheme_Night
				: R.style.LoginTheme_Day);
		dismissed = false;
	}

	/**
	 * Calls the page's night-mode object open or close if the page defines it, and sets the
	 * background to the night colour or opaque white.
	 */
	final void applyNightMode() {
		boolean nightMode = SettingsManager.getInstance().isSettingOn(
				"night_mode");
		onResult("if ('__opera_nightmode' in window)"
				+ (nightMode ? "{__opera_nightmode.open(false);}"
						: "{__opera_nightmode.close();}"));

		if (webView != null && !dismissed) {
			Resources r = webView.getResources();
			int night = r.getColor(R.color.nomod_background);
			int day = 0xffffffff;
			webView.setBackgroundColor(nightMode ? night : day);
		}
	}

	@Override
	public final void onResult(String injectedScript) {
		// A null script means there is nothing to run.
		if (injectedScript != null)
			WebSettingsHelper.evalJavascript(webView, injectedScript);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		updateWebViewSize();
	}

	/** The main activity showed it as its dialog: the next login or share may show theirs. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		OperaMainActivity.getDialogState((OperaMainActivity) getActivity()).showing = false;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// handled is still false if no result URL was seen, so closing the dialog counts as the
		// user abandoning the login.
		dismissed = true;
		if (!handled && listener != null) {
			listener.onDismissed(platform);
		}
	}
}
