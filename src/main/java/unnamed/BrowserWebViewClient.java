/*
 * Connects a browser tab's WebView to the rest of the browser by taking its navigation, loading,
 * error and authentication callbacks and passing them to the tab's UI listener, page monitor and
 * static helpers. onPageStarted and onPageFinished bracket each load: they time it through
 * pageStartUrl and pageStartTime, and they set and then reset the page monitor. onLoadResource and
 * shouldInterceptRequest run for each resource in between. Some requests are answered locally:
 * file URLs inside the app's data directory get an empty body, and ad-blocked URLs get a reply
 * from getImageResponse. Auth, SSL and form-resubmission events become dialogs whose callback
 * objects hold the WebView's handler or messages.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.opera.android.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

final class BrowserWebViewClient extends WebViewClient {
	final WebviewBrowserView tab;
	/**
	 * Start URL and System.nanoTime value of the load being timed; a null URL means no load is
	 * being timed, and a zero time means the load is tracked but its duration will not be logged.
	 */
	String pageStartUrl;
	long pageStartTime;

	public BrowserWebViewClient(WebviewBrowserView WebviewBrowserView) {
		this.tab = WebviewBrowserView;
	}

	@Override
	public final void doUpdateVisitedHistory(WebView argWebView,
			String argUrl, boolean argIsReload) {
		if (argWebView instanceof BrowserWebView) {
			((BrowserWebView) argWebView).rememberUrl(argUrl);
		}
	}

	@Override
	public final void onFormResubmission(WebView argWebView,
			Message argDontResend, Message argResend) {		
		tab.uiListener.onDialogRequested(new ConfirmDialogFactory(
			R.string.form_resubmission_title,
			R.string.form_resubmission_text,
			R.string.form_resubmission_button_resubmit,
			R.string.form_resubmission_button_cancel, 
			new FormResubmitCallback(this, argResend, argDontResend)));
	}

	@Override
	public final void onLoadResource(WebView argView, String argUrl) {
		if (!TextUtils.isEmpty(argUrl)) {
			PageLoadMonitor mon = tab.pageMonitor;
			// State 1 is set when a page starts loading
			if (mon.imagesBlocked && mon.loadState == 1
					&& mon.resourcePattern.matcher(argUrl).find()) {
				// Only the first matching resource moves the monitor from state 1 to 2, because
				// later matches already see state 2.
				mon.loadState = 2;
			}
			// Any resource that is not https, data or about asks for a certificate check, unless a
			// check is already pending.
			if (!tab.pendingCertCheck && !URLUtil.isHttpsUrl(argUrl)
					&& !URLUtil.isDataUrl(argUrl) && !URLUtil.isAboutUrl(argUrl)) {
				WebviewBrowserView.markCertCheckPending(tab);
			}
		}
	}

	@Override
	@TargetApi(11)
	public final WebResourceResponse shouldInterceptRequest(
			WebView argView, String argUrl) {
		// While a pending loader is attached, returning null lets the WebView fetch every request
		// itself, with no file guard and no ad filtering.
		if (tab.pendingLoader != null) {
			return null;
		}
		if (!UrlUtils.isInternal(argUrl) && URLUtil.isFileUrl(argUrl)) {
			String path = argUrl.substring("file://".length());
			File file = new File(path);

			File filesDir = tab.activity.getFilesDir();
			File dataDir = filesDir.getParentFile();

			boolean isPrivateFile;
			try {
				isPrivateFile = file.getCanonicalPath().startsWith(
						dataDir.getCanonicalPath());
			} catch (IOException e) {
				// If either path cannot be resolved, the file is treated as private and its
				// content is withheld.
				isPrivateFile = true;
			}
			if (isPrivateFile) {
				// Files inside the app's data directory are served as empty text
				return new WebResourceResponse("text/plain", "UTF-8",
						new ByteArrayInputStream(new byte[0]));
			}
		}
		AdFilterManager afm = AdFilterManager.getInstance();
		if (afm.isEnabled()) {
			String currentTabDomain;
			if (tab.lastUrl == null) {
				currentTabDomain = "";
			} else {
				currentTabDomain = Uri.parse(tab.lastUrl).getHost();
			}
			// The third argument is true when the request host equals the tab's host, as when a
			// tab on a.com fetches a.com/x.js, and it is always true when the tab has no host.
			boolean block = TextUtils.isEmpty(currentTabDomain)
					? afm.shouldBlockUrl(argUrl, "", true)
					: afm.shouldBlockUrl(argUrl, currentTabDomain,
							currentTabDomain.equals(Uri.parse(argUrl).getHost()));
			if (block) {
				return getImageResponse(argUrl);
			}
		}
		return null;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView argView, String argUrl) {
		boolean result;
		
		{
			// In fullscreen, any navigation cancels a pending click-paging task posted on the
			// view.
			if (tab.fullscreen) {
				BrowserWebView bWebView = (BrowserWebView) argView;
				bWebView.removeCallbacks(bWebView.clickPagingTask);
			}
		}

		if (WebSettingsHelper.isChromiumWebView) {
			View v = DeviceInfo2.getMainActivity().getCurrentFocus();
			SoftInputHelper.hideSoftInputForView(v);
		}

		if (URLUtil.isHttpUrl(argUrl) || URLUtil.isHttpsUrl(argUrl)
				|| URLUtil.isAboutUrl(argUrl) || URLUtil.isFileUrl(argUrl)
				|| URLUtil.isDataUrl(argUrl) || UrlUtils.isFtp(argUrl)) {

			WebviewBrowserView.onIdle();

			// A navigation counts as unknown when there is no hit test result or no original URL,
			// and on API 15 and later also when the hit type is UNKNOWN_TYPE or lower.
			boolean isUnknownNavigation = argView.getHitTestResult() == null
					|| TextUtils.isEmpty(argView.getOriginalUrl());

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && !isUnknownNavigation) {
				isUnknownNavigation = argView.getHitTestResult().getType()
						<= WebView.HitTestResult.UNKNOWN_TYPE;
			}

			// Unknown navigations return false so the WebView loads the URL itself, unless a
			// navigation was already handled; navigationHandled stays true once the listener has
			// returned true.
			if (isUnknownNavigation && !tab.navigationHandled) {
				result = false;
			} else {
				result = tab.uiListener.shouldOverrideUrl(argUrl, true, false);
				if (!tab.navigationHandled) {
					tab.navigationHandled = result;
				}
			}
		} else {
			// For other schemes a matching filter returns true with nothing more done; otherwise
			// ExternalUrlHandler decides.
			result = WebviewBrowserView.urlHandler == null
				|| !WebviewBrowserView.urlHandler.matches(tab, argUrl)
				? ExternalUrlHandler.handleLink(argUrl) : true;
		}
		return result;
	}

	@Override
	public final void onPageFinished(WebView argView, String argUrl) {
		if (pageStartUrl != null) {
			long elapsed = System.nanoTime();
			// A zero start time marks a reload or a failed load and is not logged; both fields are
			// still cleared so the next onPageStarted can start timing.
			if (this.pageStartTime > 0) {
				WebviewBrowserView.logPageLoad(pageStartUrl,
						elapsed - pageStartTime);
			}
			pageStartUrl = null;
			pageStartTime = 0;
		}

		CookieSyncManager.getInstance().sync();		
		tab.webView.scheduleHide(1000, 300);
		tab.pageMonitor.reset();
		tab.recordCurrentPage();
		WebviewBrowserView.updateSslState(tab, argView);
		// The pending loader is notified once and then detached, so shouldInterceptRequest resumes
		// filtering.
		if (tab.pendingLoader != null) {
			tab.pendingLoader.onLoadFinished(argView, argUrl);
			WebviewBrowserView.clearPendingLoader(tab);
		}

		if (argView instanceof BrowserWebView) {
			((BrowserWebView) argView).rememberUrl(argUrl);
		}
	}

	@Override
	public final void onPageStarted(WebView argView, String argUrl, Bitmap favicon) {
		WebSettingsHelper.setTextZoomCompat(argView.getSettings(),
				WebviewBrowserView.getFontSizeIndex(argUrl) );
		String alias = WebviewBrowserView.pageIdOf(argUrl);
		
		WebviewBrowserView.logMain(argUrl);
		
		// Timing starts only when no other load is being timed and the URL has no page id; a
		// reload zeroes the time so that onPageFinished skips logging.
		if (pageStartUrl == null && alias == null) {
			this.pageStartTime = System.nanoTime();
			this.pageStartUrl = argUrl;
		}
		if (this.tab.reloading) {
			this.pageStartTime = 0;
		}
		WebviewBrowserView.handlePageStart(this.tab, argUrl);
		WebviewBrowserView.clearReloading(tab);
		
		if (SettingsManager.getInstance().isSettingOn("night_mode")) {
			tab.webView.setOverlayAlpha(0xFF);
		}
		
		tab.uiListener.onFullscreenChanged(true); 
		tab.uiListener.clearPendingState();
		// The page id, when there is one, is shown instead of the raw URL.
		tab.uiListener.setCurrentUrl(alias != null ? alias : argUrl);
		tab.uiListener.onStart();

		PageLoadMonitor mon = tab.pageMonitor;
		mon.url = argUrl;
		// State 1 has to be set before resources load so that onLoadResource can advance it to 2.
		mon.loadState = 1;
		// Images are blocked only on non-Chromium WebViews with the monitor enabled and off UI
		// pages, and network images are turned off only when the user has image loading on.
		mon.imagesBlocked = !WebSettingsHelper.isChromiumWebView
				&& mon.enabled
				&& !UrlUtils.isOperaUi(WebviewBrowserView.pageIdOf(argUrl));
		if (mon.imagesBlocked && SettingsManager.getInstance().isLoadImagesOn()) {
			mon.tab.webView.getSettings().setBlockNetworkImage(true);
		}
		mon.apply(true);

		if (argView instanceof BrowserWebView) {
			((BrowserWebView) argView).rememberUrl(argUrl);
		}
	}

	@Override
	public final void onReceivedError(WebView argView, int errCode,
			String desc, String argUrl) {
		tab.uiListener.onFullscreenChanged(false);
		// Zeroing the start time stops onPageFinished from logging a duration for the failed load.
		pageStartTime = 0;
		tab.pageMonitor.reset();
		super.onReceivedError(argView, errCode, desc, argUrl);
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView argView,
			HttpAuthHandler argHandler, String host, String realm) {
		final HttpAuthCallback cb = new HttpAuthCallback(
			this, host, argHandler);
		// The private-mode setting is passed to the credentials dialog.
		tab.uiListener.onDialogRequested(new CredentialsDialog(host, realm, null, cb,
			SettingsManager.getInstance().isSettingOn("private_mode")));
	}

	@Override
	public final void onReceivedSslError(WebView argView, SslErrorHandler argHandler,
			SslError error) {
		final SslErrorCallback2 cb = new SslErrorCallback2 (
			this, argHandler, error);
		tab.uiListener.onDialogRequested(new SslErrorDialogFactory(cb, error));
	}

	@TargetApi(11)
	private WebResourceResponse getImageResponse(String argUrl) {
		// The placeholder bytes are read from the drawable once and cached in a static field; on
		// IOException an empty array is cached, so the read is not tried again.
		if (WebviewBrowserView.cachedState == null) {
			try {
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				FileUtils.copyStream(tab.activity.getResources()
					.openRawResource(R.drawable.icn_tab_selected), os);
				WebviewBrowserView.cachedState = os.toByteArray();
			} catch (IOException e) {
				WebviewBrowserView.cachedState = new byte[0];
			}
		}
		String[] pathContains = { "png", "jpg", "gif", "jpeg", "tiff", "svg" };

		for (String piece : pathContains) {
			if (argUrl.endsWith(piece)) {
				return new WebResourceResponse("image/*", null,
						new ByteArrayInputStream(
								WebviewBrowserView.cachedState));
			}
		}
		return new WebResourceResponse("text/*", "UTF-8",
				new ByteArrayInputStream(new byte[0]));
	}
}
