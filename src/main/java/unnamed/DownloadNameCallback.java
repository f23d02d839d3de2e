/*
 * Receives the file name the user settled on in the confirm dialog and starts the download with
 * the saved request details.
 */
package unnamed;

import android.text.TextUtils;

final class DownloadNameCallback implements ConfirmListener
{
    final WebviewDownloadManager manager;
    final String contentDisposition;
    final String referrer;
    final String url;
    final String mimeType;
    final String name;
    final long contentLength;


    DownloadNameCallback(WebviewDownloadManager manager, String contentDisposition,
            String referrer, String url, String mimeType, String name, long contentLength)
    {
        this.manager = manager;
        this.contentDisposition = contentDisposition;
        this.referrer = referrer;
        this.url = url;
        this.mimeType = mimeType;
        this.name = name;
        this.contentLength = contentLength;
    }


    @Override
    public final void onConfirm(String filename, boolean filenameConfirmed)
    {
        // When the content disposition already carries a file name, the name counts as confirmed
        // whatever the dialog's flag says; otherwise the dialog's flag is kept.
        filenameConfirmed = TextUtils.isEmpty(DownloadHelper.extractFileName(contentDisposition))
                ? filenameConfirmed : true;
        // Path and posted data are null and isPcs is false, so this always takes the local
        // download branch.
        manager.createDownload(filename, null, filenameConfirmed, referrer,
                url, mimeType, contentDisposition, name, contentLength, null,
                false);
    }
}
