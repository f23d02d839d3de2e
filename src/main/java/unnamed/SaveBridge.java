/*
 * Bridge the WebView exposes to the injected save script, passing the page HTML and resource URLs
 * to its PageSaver and signalling when the script has finished.
 */
package unnamed;

import android.webkit.JavascriptInterface;

final class SaveBridge extends Counter {

    final PageSaver owner;

    SaveBridge(PageSaver owner) {
        this.owner = owner;
    }

    @JavascriptInterface
    public final void notifyFinished() {
        // JavaScript interface methods run on a WebView background thread, so the archive write is
        // posted onto the WebView's thread.
        owner.webView.post(new NotifyFinishedTask(this));
    }

    @JavascriptInterface
    public final void saveHTML(String html) {
        owner.html = html;
    }

    @JavascriptInterface
    public final void saveResourceList(String list) {
        // Expects array-like text: quotes are stripped, the outer brackets are cut off, and the
        // rest is split on commas, so ["a","b"] adds a and b. An empty list, [], adds one empty
        // string.
        list = list.replace("\"", "");
        list = list.substring(1, list.length() - 1);
        PageSaver owner = this.owner;
        String[] resources = list.split(",");
        if (resources != null) {
            for (String item : resources) {
                owner.resourceUrls.add(item);
            }
        }
    }
}
