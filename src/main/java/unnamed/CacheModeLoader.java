/*
 * Loads a page preferring the WebView cache over the network, then restores the previous cache
 * mode. startLoad saves the current mode before switching, and onLoadFinished puts the saved mode
 * back after the base handling.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

public final class CacheModeLoader extends WebPageLoader {
    private int cacheMode;
    public CacheModeLoader(WebView webView, PageInfo pageInfo) {
        super(webView, pageInfo);
    }

    @Override
    public final void onLoadFinished(WebView view, String url) {
        super.onLoadFinished(view, url);
        webView.getSettings().setCacheMode(cacheMode);
    }
    
    @Override
    public final boolean startLoad(String url) {
        // Must be saved before the mode is overwritten, because onLoadFinished restores exactly
        // this value.
        cacheMode = getWebView().getSettings().getCacheMode();
        getWebView().getSettings().setCacheMode(
                WebSettings.LOAD_CACHE_ELSE_NETWORK);
        return super.startLoad(url);
    }
}
