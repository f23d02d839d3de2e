/*
 * Handles the main chunk's first HTTP response on the main thread while the download is
 * IN_PROGRESS. It copies the validators and content type, fixes the file name if needed, and works
 * out the bytes already saved and the total size. It then keeps one connection or splits into
 * three, starting two extra chunks on an executor, and finally resumes the main chunk into the
 * file. In other states pendingConnect survives only when PAUSED; an IOException fails the
 * download.
 */
package unnamed;

import com.opera.android.browser.webview.downloads.WebviewDownloadInfo;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;

final class ResponseHandlerTask implements Runnable {
    final ChunkedDownloadEngine engine;

    final HttpURLConnection connection;

    public final void run() {
        try {
            if (engine.download2.info.state == DownloadStatus.IN_PROGRESS) {
                engine.download2.setEtag(connection.getHeaderField("ETag"));
                engine.download2.setLastModified(connection.getHeaderField("Last-Modified"));
                engine.download2.info.mimeType = connection.getHeaderField("Content-Type");
                engine.download2.listener.onContentTypeChanged();
                // Ranges count as supported only when Accept-Ranges equals bytes, ignoring case;
                // isSingleConnectionOnly reads this.
                engine.rangeSupported = "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"));
                if (!engine.download2.info.filenameDetermined) {
                    URL headerUrl = connection.getURL();
                    String s = headerUrl != null ? headerUrl.toString() : null;
                    // getURL reports the address after redirects; when it differs from info.url,
                    // the name is built from it.
                    boolean headerFilename = s != null && !s.equals(engine.download2.info.url);

                    // A user-chosen path keeps its name, adjusted by resolveFileName for the
                    // content type, and uniqueFile picks a free name in the same folder.
                    if (engine.download2.info.filenameDeterminedByUser) {
                        String contentType = connection.getHeaderField("Content-Type");
                        String resolvedPath = DownloadHelper.resolveFileName(engine.download2.info.path, contentType);
                        engine.download2.file = new File(resolvedPath);
                        engine.download2.file = DownloadHelper.uniqueFile(
                                engine.download2.file.getParent(),
                                engine.download2.file.getName());
                    } else {
                        // Otherwise the name comes from Content-Disposition, the URL and the
                        // content type, placed in the folder part of info.path, which must contain
                        // a separator.
                        String url = headerFilename ? s : engine.download2.info.url;
                        String contentDisposition = connection.getHeaderField("Content-Disposition");
                        String contentType = connection.getHeaderField("Content-Type");
                        int separator = engine.download2.info.path.lastIndexOf(File.separatorChar);
                        assert (separator != -1);
                        engine.download2.file = DownloadHelper.uniqueFile(engine.download2.info.path.substring(0, separator),
                                DownloadHelper.buildFileName(contentDisposition, url, contentType));
                    }
                    // Creating the file now claims the name; the saved path and filenameDetermined
                    // make later resumes reuse it.
                    engine.download2.file.createNewFile();
                    engine.download2.info.setPath(engine.download2.file.getAbsolutePath());
                    engine.download2.info.filenameDetermined = true;
                    engine.download2.listener.onFilePathChanged(engine.download2.info.uniqueId, engine.download2.info.path);
                }
                // Split downloads count progress as the split start plus every thread's saved
                // size. Example: start 600 with sizes 100, 50 and 0 gives 750.
                if(engine.download2.info.threadCount > 1) {
                    long startPos = engine.download2.info.threadStartPosition;

                    WebviewDownloadInfo threadSizesStorage = engine.download2.info;
                    long somePos = 0;
                    long[] threadSizesSnapshot = threadSizesStorage.threadSizes;
                    for(long threadlPos : threadSizesSnapshot) {
                        somePos += threadlPos;
                    }
                    startPos += somePos;

                    engine.download2.downloaded = startPos;
                } else {
                    // A single connection counts the bytes already on disk.
                    engine.download2.downloaded = engine.download2.file.length();
                }
                long largeSize = engine.download2.info.totalSize;
                long serverCL = connection.getContentLength();
                // Content-Length is used only when no size is known yet and the server sends a
                // positive value.
                if (largeSize <= 0 && serverCL > 0) {
                    engine.download2.info.totalSize = serverCL;
                    engine.download2.listener.onFileSizeChanged(engine.download2.info.uniqueId, serverCL);
                }
                            final long totalSize = engine.download2.info.totalSize;
                            final int parts;
                            // Three parts unless one connection is required; when a
                            // single-threaded download first splits, the split begins after the
                            // bytes already on disk.
                            if (engine.isSingleConnectionOnly()) {
                                parts = 1;
                            } else {
                                parts = 3;
                                if (engine.download2.info.threadCount == 1) {
                                    engine.download2.info.threadStartPosition = engine.download2.file.length();
                                }
                            }
                            if (parts != engine.download2.info.threadCount) {
                                engine.download2.info.setThreadCount(parts);
                                engine.download2.listener.onPartsChanged();
                            }
                            if (parts > 1) {
                                // the main chunk keeps the first third, two extra threads load the rest
                                engine.threadCount = 2;

                                engine.executor = Executors.newFixedThreadPool(engine.threadCount);
                                long startPosition = engine.download2.info.threadStartPosition;
                                engine.rangeStart = startPosition;
                                long remaining = totalSize - startPosition;
                                // Chunk size is the remaining bytes divided by three, rounded up.
                                // Example: start 0 and total 10 give 4, so the main chunk covers 0
                                // to 3, chunk 1 covers 4 to 7, and chunk 2 covers 8 to 9.
                                long chunkSize = remaining / 3L;
                                if(remaining % 3L != 0)
                                    ++chunkSize;
                                // The main chunk's limit subtracts what it already saved, so a
                                // resumed split does not fetch those bytes again.
                                engine.mainChunk.byteLimit = chunkSize - engine.download2.info.threadSizes[0];
                                engine.mainChunk.downloadedBytes = 0;
                                for (int i = 1; i <= engine.threadCount; i++) {
                                    int n = engine.threadCount;
                                    // Each extra chunk starts past its own saved bytes and ends
                                    // just before the next chunk; the last ends at totalSize - 1,
                                    // so rounding cannot drop bytes.
                                    long start = engine.rangeStart + (i * chunkSize);
                                    long end = i == n ? totalSize - 1 : (engine.rangeStart + ((i + 1) * chunkSize)) - 1;
                                    DownloadTask2 chunk = new DownloadTask2(i, engine,
                                            engine.download2.file.getAbsolutePath(),
                                            engine.download2.info.referrer,
                                            engine.download2.info.url,
                                            engine.download2.info.userAgent,
                                            engine.download2.info.etag,
                                            engine.download2.info.lastModified,
                                            start + engine.download2.info.threadSizes[i], end);
                                    engine.chunks.add(chunk);
                                    engine.executor.execute(chunk);
                                }
                            }

                // ChunkResultTask counts this down once per chunk and reports success at zero.
                engine.download2.activeThreads = engine.chunks.size();
                // Clearing connectionCallback undoes the setting made by start or resume before
                // connecting.
                engine.mainChunk.connectionCallback = null;
                // The main chunk writes into the final file from the same offset the engine
                // constructor uses.
                engine.mainChunk.setSource(engine.download2.file.getAbsolutePath(),
                        engine.download2.info.threadCount > 1 ?
                                engine.download2.info.threadStartPosition + engine.download2.info.threadSizes[0] :
                engine.download2.file.length());
                engine.mainChunk.resume(false);
                synchronized (this) {
                    engine.pendingConnect = null;
                }
            } else {
                // A paused download keeps the pending task so resume can post it again; any other
                // state drops it.
                if (engine.download2.info.state != DownloadStatus.PAUSED) {
                    synchronized (this) {
                        engine.pendingConnect = null;
                    }
                }
            }
        } catch (IOException e) {
            // A failed file creation or other I/O error fails the download, keeping the partial
            // file.
            engine.download2.handleResult(DownloadErrorType.UNHANDLED_ERROR);
        }
    }

    ResponseHandlerTask(ChunkedDownloadEngine engine, HttpURLConnection connection) {
        this.engine = engine;
        this.connection = connection;
    }
}
