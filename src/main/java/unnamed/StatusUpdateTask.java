/*
 * Applies a status code to the matching download item on the main thread: it posts a BasePresenter
 * event when a FILE_BROKEN item goes back to IN_PROGRESS, and shows toasts for some error codes.
 */
package unnamed;

final class StatusUpdateTask implements Runnable {
    final WebviewDownloadManager manager;

    final int id;

    final int status;

    final int errorCode;

    final public void run() {
        final WebviewDownloadItem dl = (WebviewDownloadItem) manager.downloads.get(id);
        if (dl != null) {
            if (dl.getState() == DownloadState.FILE_BROKEN && status == DownloadState.IN_PROGRESS)
                EventBus.post(new BasePresenter(dl));
            dl.setState(status);
            // A negative code means no error. For FAILED, FILE_BROKEN and PAUSED the code is read
            // as a DownloadErrorType ordinal, and only file I/O, Wi-Fi off and broken-file errors
            // show a toast; for IN_PROGRESS, a code of 1 shows a separate toast.
            if (errorCode >= 0)
                if (status == DownloadState.FAILED || status == DownloadState.FILE_BROKEN || status == DownloadState.PAUSED) {
                    DownloadErrorType errorType = DownloadErrorType.values()[errorCode];
                    if (errorType == DownloadErrorType.FILE_IOEXCEPTION || errorType == DownloadErrorType.NET_WIFI_IS_OFF || errorType == DownloadErrorType.FILE_BROKEN)
                        WebviewDownloadManager.showErrorToast(errorType);
                } else if (status == DownloadState.IN_PROGRESS && errorCode == 1)
                    DownloadHelper.showToast(2131297104);
        }
    }

    StatusUpdateTask(WebviewDownloadManager manager, int downloadId, int status, int errorCode) {
        this.manager = manager;
        this.id = downloadId;
        this.status = status;
        this.errorCode = errorCode;
    }
}
