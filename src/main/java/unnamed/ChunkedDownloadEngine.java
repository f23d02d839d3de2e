/*
 * Drives one download through ranged connections. The main chunk connects first, and its response
 * is posted to the main handler as a ResponseHandlerTask, which may add two more chunks on an
 * executor. Chunk errors come back through onError as ChunkResultTask posts. pendingConnect,
 * guarded by this object's lock, holds that posted response so resume can repost it and cancel can
 * drop it.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

final class ChunkedDownloadEngine extends DownloadEngine implements ConnectionCallback {
    final DownloadTask2 mainChunk;
    final DownloadTask download2;
    int threadCount;
    boolean rangeSupported;
    Runnable pendingConnect;
    /**
     * The main chunk sits at index 0, with any extra chunks after it; pause, cancel and byte
     * counting walk this list.
     */
    final List chunks;
    long rangeStart;

    @Override
    public final long getDownloadedBytes(boolean sample) {
        long total = 0;
        for (Object o : chunks) {
            total += ((DownloadTask2) o).consumeDownloadedBytes(sample);
        }
        return total;
    }

    @Override
    public final void start() {
        mainChunk.connectionCallback = this;
        mainChunk.start();
    }

    @Override
    public final void onError(int chunkIndex, DownloadErrorType error) {
        download2.mainHandler.post(new ChunkResultTask(this, chunkIndex, error));
    }

    @Override
    public final void onConnected(HttpURLConnection connection) {
        synchronized (this) {
            // Keeping the task under the lock lets resume repost it, and cancel clear it, while it
            // waits on the handler.
            pendingConnect = new ResponseHandlerTask(this, connection);
            download2.mainHandler.post(pendingConnect);
        }
    }

    @Override
    public final void pause() {
        for (Object chunkItem : chunks) {
            ((DownloadTask2) chunkItem).pause();
        }
    }

    @Override
    public final void resume() {
        synchronized (this) {
            // A response not yet handled is reposted instead of resuming chunks, so the split
            // decision runs first.
            Runnable con = this.pendingConnect;
            if (con != null) {
                download2.mainHandler.removeCallbacks(con);
                download2.mainHandler.post(con);
                return;
            }
        }
        // A single-threaded download that may now split reconnects the main chunk with the
        // callback set, so ResponseHandlerTask runs again and can add chunks; otherwise every
        // existing chunk resumes as is.
        if (download2.info.threadCount != 1 || isSingleConnectionOnly()) {
            Iterator chunkItem = chunks.iterator();
            while (chunkItem.hasNext()) {
                ((DownloadTask2) chunkItem.next()).resume(false);
            }
        } else {
            mainChunk.connectionCallback = this;
            mainChunk.resume(true);
        }
    }

    @Override
    public final void cancel() {
        synchronized (this) {
            pendingConnect = null;
        }
        for (Object chunkItem : chunks) {
            ((DownloadTask2) chunkItem).cancel();
        }
        chunks.clear();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * True for an unknown size, no range support, or at most one thread with under 1 MiB left or a
     * non-Wi-Fi network. Example: 5 MiB total, 4.5 MiB done, one thread on Wi-Fi gives 0.5 MiB
     * left, below 1 << 20, so true.
     */
    final boolean isSingleConnectionOnly() {
        NetworkCategory connectionCategory = DeviceInfo.getNetworkCategory(DeviceInfo2.getAppContext());
        long totalSize = download2.info.totalSize;
        int threads = download2.info.threadCount;
        return totalSize <= 0 || !rangeSupported || (
                threads <= 1 && (totalSize - download2.downloaded < (1 << 20) || connectionCategory != NetworkCategory.WIFI));
    }

    ChunkedDownloadEngine(DownloadTask download) {
        super(download);
        chunks = new ArrayList();
        download2 = download;
        // Once a name is known, the main chunk starts after the bytes already saved: the split
        // start plus thread 0's size, or else the file length.
        mainChunk = new DownloadTask2(0, this,
                download.info.filenameDetermined ? download.info.path : null,
                download.info.referrer,
                download.info.url,
                download.info.userAgent,
                download.info.etag,
                download.info.lastModified,
                download.info.filenameDetermined ? (download.info.threadCount > 1 ?
                        download.info.threadStartPosition + download.info.threadSizes[0] :
                        download.file.length()) : -1, -1);
        chunks.add(mainChunk);
    }

    ExecutorService executor;
}
