/*
 * Click handler for a download choice dialog; it keeps the parameters from the WebView download
 * callback so that either button can act on them.
 */
package unnamed;

import android.content.DialogInterface;

final class DownloadDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final WebviewBrowserView owner;
    final String downloadUrl;
    final String userAgent;
    final String contentDisposition;
    final String mimeType;
    final long contentLength;

    DownloadDialogClickListener(WebviewBrowserView view, String url, String agent, String disposition, String type, long length) {
        owner = view;
        downloadUrl = url;
        userAgent = agent;
        contentDisposition = disposition;
        mimeType = type;
        contentLength = length;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // -1 is DialogInterface.BUTTON_POSITIVE, which starts an in-app download with the current
        // page URL as first argument; any other button hands the URL and MIME type to
        // WebviewBrowserView.openExternally. The dialog is dismissed either way.
        if (paramInt == -1) {
            WebviewDownloadManager.getInstance().requestDownload(owner.webView.getUrl(), downloadUrl, userAgent, contentDisposition, mimeType, contentLength);
        } else {
            WebviewBrowserView.openExternally(owner, downloadUrl, mimeType);
        }
        paramDialogInterface.dismiss();
    }
}
