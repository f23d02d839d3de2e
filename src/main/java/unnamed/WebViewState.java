/*
 * Holder pairing a WebView with a URL through public mutable fields.
 */
package unnamed;

import android.webkit.WebView;

public class WebViewState
{
	public WebView view;
	public String url;
}
