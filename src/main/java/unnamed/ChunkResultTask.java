/*
 * Runs on the download's main handler to report one chunk's outcome. An error, or any result
 * arriving after fileReady is set, goes straight to handleResult. Otherwise it counts
 * activeThreads down and reports success once the last chunk finishes.
 */
package unnamed;

final class ChunkResultTask implements Runnable {
    final ChunkedDownloadEngine engine;

    final int chunkIndex;

    final DownloadErrorType error;

    public final void run() {
        if (error != null || engine.download2.fileReady) {
            engine.download2.handleResult(error);
        } else {
            DownloadTask download2 = engine.download2;
            download2.activeThreads--;
            if (engine.download2.activeThreads == 0) {
                engine.download2.handleResult(null);
                engine.download2.fileReady = true;
            }
        }
    }

    ChunkResultTask(ChunkedDownloadEngine engine, int chunkIndex, DownloadErrorType error) {
        this.engine = engine;
        this.chunkIndex = chunkIndex;
        this.error = error;
    }
}
