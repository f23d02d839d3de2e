/*
 * Chrome client for NightModeLoginDialog. Once the page reports a title or progress above 20, it
 * requests the user script for the current URL and applies night mode. The owner's loading flag
 * limits this to once per page load: it is set here and cleared in
 * LoginWebViewClient.onPageStarted.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LoginChromeClient extends WebChromeClient
{
    
    final NightModeLoginDialog owner;

    private LoginChromeClient(NightModeLoginDialog nightmodelogindialog)
    {
        super();
        owner = nightmodelogindialog;
        
    }
    
    LoginChromeClient(NightModeLoginDialog nightmodelogindialog, byte byte0)
    {
        this(nightmodelogindialog);
    }

    @Override
    public final void onProgressChanged(WebView webview, int i) {
    	// At progress 20 or below, only the overlay update at the end runs; for example, 15 skips
    	// the script request.
    	if (i > 20) {
    		assert UserJsManager.getInstance() != null;
    		if ((!owner.loading) && (!owner.dismissed) && (owner.webView != null)) {
    			UserJsManager.getInstance().requestScript(owner, owner.webView.getUrl());
    			owner.loading = true;
    			owner.applyNightMode();
    		}
    	}
    	// Runs on every progress update, whatever the flags, with the raw progress value.
    	owner.webView.showOverlayOnScroll(i);

    }

    @Override
    public final void onReceivedTitle(WebView webview, String s) {
    	assert UserJsManager.getInstance() != null;
    	if ((!owner.loading) && (!owner.dismissed) && (owner.webView != null)) {
    		UserJsManager.getInstance().requestScript(owner, owner.webView.getUrl());
    		owner.loading = true;
    		owner.applyNightMode();
    	}
    }

}
