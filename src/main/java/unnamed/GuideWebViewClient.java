/*
 * Once the guide page has loaded, posts to the guide view with a 200 ms delay and then starts the
 * page's JavaScript animation through GuideAnimationStarter.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.opera.android.GuideDynamicPage;

public final class GuideWebViewClient extends WebViewClient {
	final GuideDynamicPage.GuidePageWebView guideView;

	public GuideWebViewClient(GuideDynamicPage.GuidePageWebView guideView) {
		super();
		this.guideView = guideView;
	}

	@Override
    public final void onPageFinished(WebView view, String url) {
        this.guideView.postDelayed(new GuideAnimationStarter(this), 200L);
    }
}
