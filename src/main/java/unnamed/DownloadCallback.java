package unnamed;

public interface DownloadCallback {

    void onRemoved(int downloadId);

    /**
     * newState is a DownloadState code. reason is -1, a DownloadErrorType ordinal, or 1 or 2 for
     * an automatic resume on Wi-Fi or mobile.
     */
    void onStatusChanged(int downloadId, int newState, int reason);


    /**
     * progress is downloaded divided by totalSize, clamped to at most 1.
     */
    void onProgressChanged(int downloadId, double progress);

    /***
     * This calls only if filesize cannot be affected to download progress bar.
     * @param downloadId download id
     * @param downloaded the {@link DownloadTask#downloaded} field value
     */
    void onDownloadedChanged(int downloadId, long downloaded);

    void onContentTypeChanged();

    void onEtagChanged();

    void onLastModifiedChanged();

    /**
     * Calls only if filesize is {@link DownloadTask#isSizeUnknown} and
     * isn't affected to download progress bar.
     * @param downloadId download id
     * @param sizeLong the {@link WebviewDownloadInfo#totalSize} value
     */
    void onFileSizeChanged(int downloadId, long sizeLong);

    void onPartsChanged();

    void onSpeedChanged(int uniqueId, long speed);

    void onFilePathChanged(int uniqueId, String path);

    void onEvent(StatCategory category, String action, String label);

}
