/*
 * Receives callbacks from one plugin download's task and turns them into bus events and registry
 * updates. Progress and state changes are posted only for visible (non-silent) downloads, but
 * completion is posted every time. A completed silent download is promoted to the visible map, and
 * on Wi-Fi the next queued silent download then starts. Every completion also saves the download
 * index.
 */
package unnamed;

final class DownloadTaskListener implements DownloadListener3 {
    final PluginDownloadManager manager;
    private final PluginDownload download;

    public DownloadTaskListener(PluginDownloadManager pluginDownloadManager, PluginDownload download) {
        manager = pluginDownloadManager;
        this.download = download;
    }

    @Override
    public final void onFailed() {
        assert download.task != null;
        download.task.cancel();
        // The cancelled task is replaced by a fresh one. onStateChanged(FAILED) then passes the
        // record to pauseDownload, which acts only if the new task is running or failed; a null
        // task is skipped.
        manager.createDownloadTask(download);
        onStateChanged(DownloadState2.FAILED);
    }

    @Override
    public final void onProgress(int percent, long length, long total) {
        if (!download.silent) {
            EventBus.post(new DownloadProgressEvent2(download, percent, length, total));
        }
    }

    @Override
    public final void onStateChanged(DownloadState2 state) {
        if (state == DownloadState2.FAILED) {
            PluginDownloadManager.pauseDownload(download);
        }
        if (state == DownloadState2.COMPLETED) {
            EventBus.post(new DownloadStateEvent(download, state));
            if (download.silent) {
                PluginDownloadManager.moveToReady(download);
                if (DeviceInfo.isWifiConnected(DeviceInfo2.getAppContext()) && !PluginDownloadManager.pendingDownloads.isEmpty()) {
                    // moveToReady has already removed this record from the queue, so getFirst is
                    // the next pending silent download.
                    manager.startDownload((PluginDownload) PluginDownloadManager.pendingDownloads.getFirst());
                }
            }
            manager.saveDownloads();
        } else if (!download.silent) {
            EventBus.post(new DownloadStateEvent(download, state));
        }
    }
}
