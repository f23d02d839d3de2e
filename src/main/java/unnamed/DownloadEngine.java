/*
 * Base for engines that drive a DownloadTask; subclasses implement start, pause, resume, cancel
 * and byte counting, while chunk progress is posted to the task's main handler as a
 * ProgressUpdateTask.
 */
package unnamed;

abstract class DownloadEngine implements DownloadListener2 {

    final DownloadTask download;

    abstract void start();

    @Override
    public final void onProgress(int chunkIndex, long downloadedBytes) {
        download.mainHandler.post(new ProgressUpdateTask(this, downloadedBytes, chunkIndex));
    }

    abstract void pause();

    abstract void resume();

    abstract void cancel();

    abstract long getDownloadedBytes(boolean reset);

    DownloadEngine(DownloadTask download) {
        this.download = download;
    }
}
