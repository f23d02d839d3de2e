/*
 * Web view client for NightModeLoginDialog that checks each URL it sees against the fixed redirect
 * prefix. The check runs when loading is overridden, when a page starts and when a page finishes.
 * If a matching URL has a code query parameter, the dialog is marked authorized, the code goes to
 * the callback with false, and the dialog is dismissed. onPageFinished also requests the user
 * script, hides the loading overlay and shows the web view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoginWebViewClient extends WebViewClient
{
    
    final NightModeLoginDialog owner;

    private LoginWebViewClient(NightModeLoginDialog nightmodelogindialog)
    {
        super();
        owner = nightmodelogindialog;
        
    }
    
    LoginWebViewClient(NightModeLoginDialog nightmodelogindialog, byte byte0)
    {
        this(nightmodelogindialog);
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
    	// Setting authorized before dismiss makes onDismiss skip its cancel report. The dismissed
    	// check stops a code from being delivered once onDismiss has run.
    	if ((!owner.dismissed) && (s != null) && (s.startsWith("http://www.redirect.example"))) {
    		String s2 = Uri.parse(s).getQueryParameter("code");
    		if (s2 != null) {
    			owner.authorized = true;
    			owner.callback.onTokenReceived(s2, false);
    			owner.codeReceived = true;
    			owner.dismiss();
    		}
    	}

    	 assert UserJsManager.getInstance() != null;
    	 if ((!owner.loading) && (!owner.dismissed) && (owner.webView != null)) {
    		 UserJsManager.getInstance().requestScript(owner, owner.webView.getUrl());
    		 owner.loading = true;
    		 owner.applyNightMode();
    	 } 
    	 if (owner.overlayView != null)
    		 owner.overlayView.setVisibility(8);
    	 owner.webView.setVisibility(0);
    	 return;
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
    	if ((!owner.dismissed) && (s != null) && (s.startsWith("http://www.redirect.example"))) {
    		String s2 = Uri.parse(s).getQueryParameter("code");
    		if (s2 != null) {
    			owner.authorized = true;
    			owner.callback.onTokenReceived(s2, false);
    			owner.codeReceived = true;
    			owner.dismiss();
    		}
    	}

    	// Clearing loading lets the next finish or chrome callback inject the script into the new
    	// page.
    	owner.loading = false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
    	if ((!owner.dismissed) && (s != null) && (s.startsWith("http://www.redirect.example"))) {
    		String s2 = Uri.parse(s).getQueryParameter("code");
    		if (s2 != null) {
    			owner.authorized = true;
    			owner.callback.onTokenReceived(s2, false);
    			owner.codeReceived = true;
    			owner.dismiss();
    		}
    	}
    	// Returning false lets the web view load every URL itself, including the redirect.
    	return false;
    }

}
