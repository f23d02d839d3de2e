/*
 * For each WebView download, decides whether to download at once or ask the user first through
 * WebviewBrowserView.confirmDownload.
 */
package unnamed;

final class DownloadStartListener implements android.webkit.DownloadListener {
    final WebviewBrowserView owner;

    DownloadStartListener(WebviewBrowserView view) {
        owner = view;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // goBack is called on the UI listener, when one is set, before the download is dispatched.
        if (owner.uiListener != null) {
            owner.uiListener.goBack();
        }
        // && binds tighter than ||, so a disposition starting with "attachment" in any case always
        // downloads; otherwise a MIME type naming audio, video or ogg goes to confirmation.
        // Example: inline "video/mp4" is confirmed, "application/pdf" downloads.
        if (contentDisposition != null && contentDisposition.regionMatches(true, 0, "attachment", 0, 10) || !mimeType.contains("audio") && !mimeType.contains("video") && !mimeType.contains("ogg")) {
            WebviewDownloadManager.getInstance().requestDownload(owner.webView.getUrl(), url, userAgent, contentDisposition, mimeType, contentLength);
        } else {
            WebviewBrowserView.confirmDownload(owner, url, userAgent, contentDisposition, mimeType, contentLength);
        }
    }
}
