/*
 * Subscribes to events for one tab and mirrors app changes into that tab's WebView. Keyboard and
 * fullscreen events act on the view itself, and a change to the font-size preference re-applies
 * the global text zoom. Download and package events become JavaScript calls on the page's
 * game-center object. Each call is wrapped in a check that the object exists, so pages without it
 * ignore the call.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;

import org.json.JSONArray;
import org.json.JSONException;

final class GameCenterBridge {
	final WebviewBrowserView tab;

	GameCenterBridge(WebviewBrowserView tab) {
		this.tab = tab;
	}

	@Subscribe
	public final void onImeStateChanged(KeyboardStateEvent event) {
		if (tab.fullscreen) {
			tab.webView.setIMEOn(event.imeOn);
		}
	}

	@Subscribe
	public final void onFullscreenChanged(ReadOnlyFlag flag) {
		if (!flag.enabled) {
			tab.chromeClient.onHideCustomView();
		}
	}

	@Subscribe
	public final void onGameDownloadStatusChanged(DownloadRemovedEvent event) {
		int state = event.download.getState();

		// Downloads with no state produce no call.
		if (state == DownloadState.STATE_NONE) {
			return;
		}

		long downloadId = GameCenterPlugin.getGameCenterId(event.download);

		// Only downloads with a positive game-center id are reported to the page.
		if (downloadId > 0) {
			String js = "if('__opera__game_center' in window){" + "__opera__game_center.downloadStatusChanged(" + downloadId + ',' + DownloadState.values().length + ");}";
			WebSettingsHelper.evalJavascript(tab.webView, js);
		}
	}

	@Subscribe
	public final void onGameDownloadProgress(DownloadPositionEvent event) {
		long downloadId = GameCenterPlugin.getGameCenterId(event.download);

		if (downloadId > 0) {
			String js = "if('__opera__game_center' in window){" + "__opera__game_center.downloadStatusChanged(" + downloadId + ',' + (event.position - 1) + ");}";
			WebSettingsHelper.evalJavascript(tab.webView, js);
		}
	}

	@Subscribe
	public final void onFontSizePreferenceChanged(TextEvent event) {
		if (event.text.equals("webview_font_size_index")) {
			WebViewZoomSettings zoomSettings = WebViewZoomSettings.getInstance();
			String tabUrl = tab.webView.getUrl();

			// The global size is applied when the tab has no URL or its URL has no saved per-site
			// zoom, so per-site settings take precedence.
			if (!TextUtils.isEmpty(tabUrl) ? !zoomSettings.prefs.contains(WebViewZoomSettings.lookupZoom(tabUrl)) : true) {
				WebSettingsHelper.setTextZoomCompat(tab.webView.getSettings(),
						SettingsManager.getInstance().getIntValue("webview_font_size_index"));
			}
		}
	}

	@Subscribe
	public final void onPackageChanged(IdLabelPair argLabel) {
		// Codes 1 and 3 report an added package, with the code appended to its info array; code 2
		// reports a removed package by name; other codes are ignored.
		if (argLabel.code == 1 || argLabel.code == 3) {
			PackageInfo packageInfo = CommonUtils.getPackageInfo(DeviceInfo2.getAppContext(), argLabel.message);

			if (packageInfo != null) {
				// Runtime exceptions from building the array or running the script are swallowed,
				// and the page is then not told about the package.
				try {
					JSONArray object = new JSONArray();
					GameCenterPlugin.putPackageInfo(packageInfo, object);
					object.put(argLabel.code);
					WebSettingsHelper.evalJavascript(tab.webView, "if('__opera__game_center' in window){__opera__game_center.packageAdded('"
									+ object.toString() + "');}"
					);
				} catch (RuntimeException ex) {
				}
			}
		} else if (argLabel.code == 2) {
			WebSettingsHelper.evalJavascript(tab.webView, "if('__opera__game_center' in window){__opera__game_center.packageRemoved('"
							+ argLabel.message + "');}"
			);
		}
	}
}
