/*
 * Methods exposed to the guide page's JavaScript. WebView calls them off the UI thread, so the
 * finish click moves to the main activity's UI thread.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public final class GuideJsBridge extends Counter {
	private GuideJsBridge() {}

	public GuideJsBridge(byte marker) {
		this();
	}

	@JavascriptInterface
	public final boolean isTablet() {
		return CommonUtils.isTablet();
	}

	@JavascriptInterface
	public final void onFinishButtonClick(String unused) {
		DeviceInfo2.getMainActivity().runOnUiThread(new FinishGuideTask(this));
	}
}
