/*
 * Renders a local HTML page into a WebView when a WebViewState event is posted. The page comes
 * from a raw template resource with two placeholders. One is replaced by an interval chosen by
 * network connectivity, and the other by a comma-separated list of quoted link strings from
 * ErrorPageLinkRepository. The result is loaded with the state's URL as both the base and the
 * history URL.
 */
package unnamed;

import android.webkit.WebView;

import java.io.Closeable;
import java.io.InputStream;
import java.util.List;

public final class HtmlPageLoader
{
    /**
     * Returns the filled template, or an empty string if reading or substitution throws; the
     * stream is closed either way.
     */
    private static String loadTemplate(WebView webview)
    {
        InputStream inputstream = null;
        try
        {
            inputstream = webview.getResources().openRawResource(0x7f080002);
            byte[] bytes = new byte[inputstream.available()];
            inputstream.read(bytes);
            boolean flag = DeviceInfo.isNetworkConnected(webview.getContext().getApplicationContext());
            Object obj = new String(bytes);
            // A connected network gives 5000 and no connection gives 10000; the same flag selects
            // which links are fetched.
            String replace = ((String) (obj)).replace("###interval###", flag ? "5000" : "10000");
            List<ErrorPageLink> list = ErrorPageLinkRepository.getInstance().getLinks(flag);
            obj = new StringBuilder();
            boolean firstItem = true;
            for(ErrorPageLink link : list)
            {
                // For example, links A and B produce "A","B" with no trailing comma, and an empty
                // list leaves the placeholder replaced by an empty string.
                if(firstItem)
                {
                    firstItem = false;
                    ((StringBuilder)obj).append((new StringBuilder("\"")).append(link.toHtml()).append("\"").toString());
                } else
                {
                    ((StringBuilder)obj).append((new StringBuilder(",\"")).append(link.toHtml()).append("\"").toString());
                }
            }

            String str = replace.replace("###links###", ((StringBuilder)obj).toString());
            obj = str;
            return ((String) (obj));
        }
        catch (Exception exception)
        {
            return "";
        }
        finally
        {
            IoUtils.closeAll(new Closeable[] {
                inputstream
            });
        }
    }

    @Subscribe
    public final void loadPage(WebViewState webviewstate)
    {
        WebView webview = webviewstate.view;
        try
        {
            // A failure in clearView is ignored so the page still loads.
            webview.clearView();
        }
        catch (Exception exception) { }
        webview.getSettings().setUseWideViewPort(false);
        webview.loadDataWithBaseURL(webviewstate.url, loadTemplate(webview), "text/html", "utf-8", webviewstate.url);
    }
}
