/*
 * WebView client that intercepts every navigation: the URL is handed to SearchActivity.loadUrl,
 * the search activity is finished, and returning true stops the WebView from loading the URL
 * itself.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.opera.android.SearchActivity;

public final class SearchWebViewClient extends WebViewClient
{

    public SearchWebViewClient(SearchActivity searchactivity)
    {
        super();
        activity = searchactivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        SearchActivity.loadUrl(activity, s);
        activity.finish();
        return true;
    }

    final SearchActivity activity;
}
