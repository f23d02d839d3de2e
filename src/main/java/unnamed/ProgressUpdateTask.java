/*
 * Applies one chunk's progress on the main thread: it records the network type, adds the bytes to
 * downloaded (capped at a known total), adds them to that chunk's threadSizes entry for split
 * downloads, and reports progress.
 */
package unnamed;

final class ProgressUpdateTask implements Runnable {
    final DownloadEngine engine;

    final long bytes;

    final int chunkIndex;

    public final void run() {
        engine.download.networkType = DeviceInfo.getNetworkTypeCode(DeviceInfo2.getAppContext());
        long totalSize = engine.download.info.totalSize;
        engine.download.downloaded += bytes;
        if (totalSize > 0) {
            if (engine.download.downloaded > totalSize) {
                engine.download.downloaded = totalSize;
            }
            if (engine.download.info.threadCount > 1) {
                engine.download.info.threadSizes[chunkIndex] += bytes;
            }
            // Example: 300 of 1200 bytes reports 0.25; with no known size, onDownloadedChanged
            // gets the raw count instead.
            engine.download.listener.onProgressChanged(engine.download.info.uniqueId, (float) engine.download.downloaded / totalSize);
        } else {
            engine.download.listener.onDownloadedChanged(engine.download.info.uniqueId, engine.download.downloaded);
        }
    }

    ProgressUpdateTask(DownloadEngine engine, long bytes, int chunkIndex) {
        this.engine = engine;
        this.bytes = bytes;
        this.chunkIndex = chunkIndex;
    }
}
