/*
 * Downloads one URL into a local file from a byte offset on a background thread, using HTTP Range
 * requests so an interrupted transfer can continue where the file ends. run() loops once per
 * connection attempt. Each attempt builds the request, sorts the response code, optionally hands
 * the connection to connectionCallback, then streams the body through writeToFile. Every failure
 * is thrown as DownloadException, and the catch block turns it into a restart, a self-pause or a
 * listener report. Other threads steer the task through pause, resume and cancel, which share this
 * object's monitor with checkState. Progress leaves as throttled onProgress deltas and as
 * pendingBytes, which consumeDownloadedBytes drains.
 */
package unnamed;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

class DownloadTask2 extends Thread {

    private final String sourceUrl;
    private final String referer;
    private final String userAgent;
    private final String etag;
    private final String lastModified;
    private final DownloadListener2 statusListener;

    /**
     * Retry bookkeeping: scheduleRetry adds the last two delays, so the five allowed retries wait
     * 1, 2, 3, 5 and 8 seconds.
     */
    private int retryCount;
    /**
     * waitBeforeRetry ignores values of zero or below, so the default of zero means the thread
     * starts at once.
     */
    private long startDelay;
    private long retryDelay = 1000; // default 1s
    private long previousDelay;

    /**
     * Network type seen at the last connect or resume; handleIoError compares it with the current
     * type to tell a Wi-Fi loss from a plain I/O error.
     */
    private int networkState = NetworkState.NONE;

    private URL url;
    /**
     * Location taken from a 301/302/307 response; the next attempt uses it instead of sourceUrl,
     * and any other error type clears it.
     */
    private String redirectUrl;
    private HttpURLConnection connection;
    private Proxy proxy;

    private boolean restart;
    private boolean paused;
    private boolean interrupted;
    private boolean hostAuthRetried;
    private boolean proxyAuthRetried;
    private String authorization;
    private String proxyAuthorization;

    private File targetFile;
    /**
     * Set by resume(false), so the first consumeDownloadedBytes call after a soft resume returns
     * -1 instead of a count.
     */
    private boolean skipNextReport;
    private long initialOffset;
    /**
     * File position where the next received byte is written; it is also the start of the Range
     * header, and reportProgress advances it.
     */
    private long currentOffset;
    private long contentLength;
    /**
     * Bytes of the current connection's body written so far; run resets it to zero before each
     * body is read.
     */
    long downloadedBytes;

    /**
     * Bytes written since the last consumeDownloadedBytes call; it is changed only under this
     * object's monitor because another thread drains it.
     */
    private long pendingBytes;
    /**
     * currentOffset at the moment of the last onProgress call, so each report carries only the
     * bytes added since then.
     */
    private long lastReportedBytes;
    private long lastUpdateTime;
    /**
     * Inclusive last byte to request, or -1 for everything up to the end of the resource.
     */
    private long rangeEnd = -1;
    /**
     * Zero means nothing is wanted, -1 means no limit, and a positive value caps the bytes written
     * by the current connection. Before each reconnect run subtracts what the previous connection
     * wrote: with a limit of 1000 and 400 bytes written before a failure, the next attempt may
     * write 600.
     */
    long byteLimit = -1;

    private int taskId = -1;

    /**
     * When set, run pauses the task before calling onConnected, and the body is not read until
     * resume or cancel is called, because the following checkState blocks while paused.
     */
    ConnectionCallback connectionCallback;

    /**
     * A negative startPos makes setSource resume from the current length of the existing file.
     */
    DownloadTask2(int taskId,
            DownloadListener2 downloadListener, String filePath, String referer,
            String url, String ua, String etag, String lastModified,
            long startPos, long rangeEnd) {

        assert !TextUtils.isEmpty(filePath);
        assert !TextUtils.isEmpty(url);

        this.taskId = taskId;
        statusListener = downloadListener;

        this.referer = referer;
        this.sourceUrl = url;
        this.userAgent = ua;
        this.etag = etag;
        this.lastModified = lastModified;

        setSource(filePath, startPos);

        this.rangeEnd = rangeEnd;
    }

    /**
     * Builds the "user:pass" text that run Base64-encodes into a Basic Authorization header. It
     * first asks DownloadHelper.splitCredentials to split the given string into two parts, and
     * otherwise asks AuthCredentialsProvider for a complete username and password. It returns null
     * for a null hostname or when neither source yields exactly two parts, and run then reports
     * the authentication failure instead of retrying.
     */
    private static String buildCredentials(String hostname) {
        String[] plainText = null;
        if (hostname != null) {
            plainText = DownloadHelper.splitCredentials(hostname);
            if (plainText == null || plainText.length != 2) {
                AuthCredentials credentials = AuthCredentialsProvider.requestAuth(hostname);
                if (credentials != null && !credentials.isIncomplete()) {
                    plainText = new String[] { credentials.username, credentials.password };
                }
            }
        }
        if (plainText != null && plainText.length == 2) {
            return String.format("%s:%s", plainText[0], plainText[1]);
        }
        return null;
    }

    /**
     * Moves currentOffset forward by every delta but calls the listener at most once per 200 ms
     * unless together is true. For example, three 8192-byte chunks written within 150 ms produce
     * no call, and a chunk at 200 ms reports all four chunks as one 32768-byte delta. The forced
     * call at end of stream flushes whatever remains.
     */
    private void reportProgress(int delta, boolean together) {
        currentOffset += delta;
        long time = System.currentTimeMillis();
        if (time - lastUpdateTime >= 200 || together) {
            lastUpdateTime = time;
            long n = currentOffset - lastReportedBytes;
            statusListener.onProgress(taskId, n);
            lastReportedBytes = currentOffset;
        }
    }

    /**
     * Waits on this object's monitor rather than sleeping, so resume's notifyAll can end a retry
     * delay early.
     */
    private void waitBeforeRetry(long time) {
        if (time > 0) {
            try {
                synchronized (this) {
                    wait(time);
                }
            } catch (InterruptedException e) {
                // do nothing
            }
        }
    }

    /**
     * Always throws. It reports NET_WIFI_IS_OFF only when the previous state was Wi-Fi and the
     * current network is not, and NET_IOEXCEPTION otherwise. It then records the current type, so
     * the next failure compares against the new network.
     */
    private void handleIoError(IOException e) throws DownloadException {
        int cnn = DeviceInfo.getNetworkTypeCode(DeviceInfo2.getAppContext());
        DownloadErrorType errorType = DownloadErrorType.NET_IOEXCEPTION;
        String detailMessage = e.getMessage();
        if (networkState == NetworkState.WIFI
                && cnn != NetworkState.WIFI) {
            errorType = DownloadErrorType.NET_WIFI_IS_OFF;
            detailMessage = "Wifi goes down";
        }
        networkState = cnn;
        throw new DownloadException(errorType, detailMessage);
    }

    /**
     * Appends the stream to targetFile starting at currentOffset. It calls checkState before every
     * read, so pause, cancel and resume(true) take effect between 8 KB chunks.
     */
    private void writeToFile(InputStream inputStream) throws DownloadException {

        RandomAccessFile output = null;
        OutputStream out = null;
        FileOutputStream fileOutputStream = null;
        byte[] buffer = new byte[8192];
        int size;

        try {
            try {
                output = new RandomAccessFile(targetFile, "");
                // The FileOutputStream wraps the same descriptor, so its writes start at this seek
                // position rather than at the start of the file.
                output.seek(currentOffset);
                fileOutputStream = new FileOutputStream(output.getFD());
                out = new BufferedOutputStream(fileOutputStream);

                while (true) {
                    checkState();
                    size = inputStream.read(buffer);
                    if (size == -1) {
                        // A stream that ends short of the declared length is retried; when the
                        // length is unknown, contentLength is -1 and the comparison never
                        // triggers.
                        if (downloadedBytes < contentLength) {
                            throw new DownloadException(
                                    DownloadErrorType.DOWNLOAD_NEED_RETRY,
                                    "Error: size is -1, maybe end of stream"
                            );
                        }
                        reportProgress(0, true);
                        break;
                    }

                    // Clips the last chunk to the limit: with a limit of 10000, 8192 bytes already
                    // written and 8192 just read, only 1808 are written, and the check after the
                    // write then ends the loop.
                    if (byteLimit > 0) {
                        if (downloadedBytes + size >= byteLimit) {
                            size = (int) (byteLimit - downloadedBytes);
                        }
                    }

                    // The file is checked before every chunk, so a file deleted mid-download fails
                    // with FILE_IOEXCEPTION, which run reports without retrying.
                    if (targetFile != null && targetFile.exists()) {
                        out.write(buffer, 0, size);
                    } else {
                        throw new DownloadException(DownloadErrorType.FILE_IOEXCEPTION, "FILE_NOT_EXISTS");
                    }

                    synchronized (this) {
                        pendingBytes += size;
                    }
                    downloadedBytes += size;
                    reportProgress(size, false);
                    if (byteLimit > 0) {
                        if (byteLimit == downloadedBytes) {
                            break;
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                throw new DownloadException(DownloadErrorType.FILE_IOEXCEPTION, e.getMessage());
            } catch (SocketTimeoutException e) {
                handleIoError(e);
            } catch (SocketException e) {
                handleIoError(e);
            } catch (IOException e) {
                Logger.noOp();
                throw new DownloadException(DownloadErrorType.DOWNLOAD_NEED_RETRY, e.getMessage());
            }
        } finally {
            // Closing the buffered stream also closes fileOutputStream and flushes the buffer, so
            // the file stream is closed directly only if the buffered stream was never built.
            if (out == null) {
                IoUtils.closeAll(new Closeable[]{fileOutputStream});
            }
            IoUtils.closeAll(new Closeable[]{out});
            IoUtils.closeAll(new Closeable[]{output});
        }

    }

    /**
     * Called on the download thread. It blocks while paused until resume or cancel wakes it, and
     * an interrupt during that wait counts as a cancel. It then throws INTERRUPTED for a cancel,
     * which run reports and stops on, or DOWNLOAD_RESTART after resume(true), which makes run
     * reconnect from currentOffset.
     */
    private synchronized void checkState() throws DownloadException {
        while (paused) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
                break;
            }
        }
        if (interrupted) {
            throw new DownloadException(DownloadErrorType.INTERRUPTED, "Downloading has been interrupted!");
        }
        if (restart) {
            throw new DownloadException(DownloadErrorType.DOWNLOAD_RESTART, "");
        }
    }

    /**
     * Returns true when a retry was granted. It then sets restart so the do-while loop reconnects,
     * and blocks for the growing delay first. After five retries in one run() it returns false and
     * leaves restart unchanged.
     */
    private boolean scheduleRetry() {
        boolean reachLimit = true;

        if (retryCount < 5) {
            reachLimit = false;
            restart = true;
            ++retryCount;
            long delay = retryDelay + previousDelay;
            previousDelay = retryDelay;
            retryDelay = delay;
            waitBeforeRetry(delay);
        }

        return !reachLimit;
    }

    /*package*/ final synchronized long consumeDownloadedBytes(boolean force) {
        long n = -1;
        if (!force) {
            if (!skipNextReport) {
                n = pendingBytes;
            } else {
                skipNextReport = false;
            }
        }

        pendingBytes = 0;
        return n;
    }

    /*package*/ final synchronized void pause() {
        paused = true;
    }

    /*package*/ final void setSource(String filePath, long offset) {
        if (!TextUtils.isEmpty(filePath)) {
            targetFile = new File(filePath);
            currentOffset = offset >= 0 ? offset : targetFile.length();
            lastReportedBytes = currentOffset;
            initialOffset = offset;
        }
    }

    /*package*/ final synchronized void cancel() {
        interrupted = true;
        if (paused) {
            interrupt();
        }
    }

    /*package*/ final synchronized void resume(boolean force) {
        if (paused) {
            paused = false;
            restart = force;
            skipNextReport = force == false;
            networkState = DeviceInfo.getNetworkTypeCode(DeviceInfo2.getAppContext());
            notifyAll();
        }
    }

    @Override
    public void run() {
        // report completion right away if no bytes are wanted or the requested range is already downloaded
        if (byteLimit == 0 || (rangeEnd >= 0 && currentOffset > rangeEnd)) {
            statusListener.onError(taskId, null);
            return;
        }

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // wait a while before process start
        waitBeforeRetry(startDelay);

        // Retry counters restart for each run(), so the growing delays begin again at one second.
        retryCount = 0;
        previousDelay = 0;
        retryDelay = 1000;

        do {

            // Cleared at the top of each attempt so that only a catch branch, or resume(true)
            // after a self-pause, can cause another pass.
            restart = false;

            try {

                checkState();

                networkState = DeviceInfo.getNetworkTypeCode(DeviceInfo2.getAppContext());

                // A redirect target from the previous attempt is used only for that one attempt,
                // because every non-redirect error clears it.
                String source = redirectUrl != null ? redirectUrl : sourceUrl;

                try {
                    url = new URL(source);
                } catch (MalformedURLException e) {
                    throw new DownloadException(DownloadErrorType.UNHANDLED_ERROR, "Generate URL failed");
                }

                Proxy proxy = DownloadHelper.selectProxy(DeviceInfo2.getAppContext(), source);

                boolean canceled = false;

                // Connection setup failures that are not I/O, such as a URL that does not give an
                // HttpURLConnection, are reported as UNHANDLED_ERROR without a retry.
                try {

                    if (proxy == Proxy.NO_PROXY) {
                        connection = (HttpURLConnection) url.openConnection();
                    } else {
                        connection = (HttpURLConnection) url.openConnection(proxy);
                    }

                    this.proxy = proxy;

                    connection.setConnectTimeout(30 * 1000);
                    connection.setInstanceFollowRedirects(true);
                    connection.setReadTimeout(30 * 1000);

                    if (!TextUtils.isEmpty(referer)) {
                        connection.setRequestProperty("Referer", referer);
                    }

                    String cookie = CookieManager.getInstance().getCookie(source);
                    if (!TextUtils.isEmpty(cookie)) {
                        connection.setRequestProperty("Cookie", cookie);
                    }
                    if (!TextUtils.isEmpty(userAgent)) {
                        connection.setRequestProperty("User-Agent", userAgent);
                    }
                    if (!TextUtils.isEmpty(authorization)) {
                        String auth = "Basic " + Base64.encodeToString(authorization.getBytes(), Base64.NO_WRAP);
                        connection.setRequestProperty("Authorization", auth);
                    }
                    if (!TextUtils.isEmpty(proxyAuthorization)) {
                        connection.setRequestProperty("Proxy-Connection", "Keep-Alive");
                        String auth = "Basic " + Base64.encodeToString(proxyAuthorization.getBytes(), Base64.NO_WRAP);
                        connection.setRequestProperty("Proxy-Authorization", auth);
                    }
                    // Makes the server refuse the resumed range with 412 if the resource changed
                    // since the saved validator, instead of appending bytes of a different file.
                    if (!TextUtils.isEmpty(etag)) {
                        connection.setRequestProperty("If-Match", etag);
                    } else if (!TextUtils.isEmpty(lastModified)) {
                        connection.setRequestProperty("If-Unmodified-Since", lastModified);
                    }

                    // For example, currentOffset 500 sends "bytes=500-" when rangeEnd is -1, or
                    // "bytes=500-999" when rangeEnd is 999.
                    connection.setRequestProperty("Range", "bytes=" + currentOffset + "-" + (rangeEnd < 0 ? "": String.valueOf(rangeEnd)));
                    connection.setRequestProperty("Accept-Encoding", "gzip, identity, deflate");

                    connection.connect();

                } catch (IllegalArgumentException e) {
                    canceled = true;
                } catch (UnsupportedOperationException e) {
                    canceled = true;
                } catch (ClassCastException e) {
                    canceled = true;
                } catch (IOException e) {
                    handleIoError(e);
                }

                if (canceled) {
                    throw new DownloadException(DownloadErrorType.UNHANDLED_ERROR, "Failed to establish net connection.");
                }

                // handleIoError always throws, so a -1 that reaches the switch comes from
                // getResponseCode itself and falls into the retried default branch.
                int responseCode = -1;
                try {
                    responseCode = connection.getResponseCode();
                } catch (IOException e) {
                    handleIoError(e);
                }

                switch (responseCode) {
                    case 200: {
                        if (DownloadHelper.isContentTypeCheckEnabled(DeviceInfo2.getAppContext())) {
                            String cctp = connection.getContentType();
                            if (cctp != null && "".equalsIgnoreCase(DownloadHelper.normalizeContentType(cctp))) {
                                throw new DownloadException(DownloadErrorType.DOWNLOAD_RESTART, "");
                            }
                        }

                        // A 200 to a request starting past zero means the server ignored the Range
                        // header, and writing its full body at currentOffset would corrupt the
                        // file.
                        if (currentOffset > 0) {
                            throw new DownloadException(DownloadErrorType.RANGE_NOT_SATISFIABLE, "Range request got 200 response");
                        }

                        break;
                    }

                    case 206: {
                        // supports range request
                        break;
                    }

                    case 401: {
                        throw new DownloadException(DownloadErrorType.HTTP_AUTHENTICATE_FAILED,
                            "Got " + responseCode + ", need basic authentication");
                    }

                    case 407: {
                        throw new DownloadException(DownloadErrorType.PROXY_AUTHENTICATE_FAILED,
                            "Got " + responseCode + ", need http proxy authentication");
                    }

                    // Connections follow redirects themselves, so these codes arrive only for
                    // redirects they did not follow. Without a Location header, the next attempt
                    // repeats the previous URL.
                    case 301:
                    case 302:
                    case 307: {
                        String location = connection.getHeaderField("Location");
                        if (!TextUtils.isEmpty(location)) {
                            redirectUrl = location;
                        }
                        throw new DownloadException(DownloadErrorType.HTTP_NEED_REDIRECT,
                            "Got " + responseCode + ", need redirect");
                    }

                    case 412: {
                        throw new DownloadException(DownloadErrorType.PRECONDITION_FAILED, "Precondition failed");
                    }

                    case 416: {
                        throw new DownloadException(DownloadErrorType.RANGE_NOT_SATISFIABLE, "Requested range is not satisfiable");
                    }

                    default: {
                        throw new DownloadException(DownloadErrorType.UNHANDLED_SERVER_STATUS, "Something error " + responseCode);
                    }

                }

                // The task pauses itself before handing out the connection, so the body read below
                // waits until the callback's side calls resume or cancel.
                if (connectionCallback != null) {
                    checkState();
                    this.pause();
                    connectionCallback.onConnected(connection);
                    checkState();
                }

                // Body decoding follows Content-Encoding: gzip is inflated, and deflate is
                // inflated only on API level 9 and above. Any other encoding, or deflate on older
                // devices, is read unchanged.
                if (targetFile != null && byteLimit != 0) {
                    contentLength = connection.getContentLength();
                    if (byteLimit > 0) {
                        byteLimit -= downloadedBytes;
                    }
                    downloadedBytes = 0;

                    InputStream inputStream = null;
                    try {
                        String contentEncoding = connection.getHeaderField("Content-Encoding");
                        if ("gzip".equalsIgnoreCase(contentEncoding)) {
                            inputStream = new GZIPInputStream(connection.getInputStream());
                        } else if ("deflate".equalsIgnoreCase(contentEncoding) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            inputStream = new InflaterInputStream(connection.getInputStream());
                        } else {
                            inputStream = connection.getInputStream();
                        }
                        writeToFile(new BufferedInputStream(inputStream));
                    } catch (IOException e) {
                        handleIoError(e);
                    } finally {
                        IoUtils.closeAll(new Closeable[]{inputStream});
                    }
                }

                // Completion is reported as onError with a null error type.
                statusListener.onError(taskId, null);

            } catch (DownloadException e) {
                // Decides whether the do-while loop runs again: restart set to true here means
                // reconnect; otherwise the listener gets the error and run() returns.
                switch (e.errorType) {
                    case DOWNLOAD_RESTART: {
                        restart = true;
                        break;
                    }
                    case HTTP_NEED_REDIRECT: {
                        restart = true;
                        break;
                    }
                    // Proxy credentials are requested once per task; a second 407, or no
                    // credentials available, is final.
                    case PROXY_AUTHENTICATE_FAILED: {
                        if (proxyAuthRetried) {
                            statusListener.onError(taskId, DownloadErrorType.PROXY_AUTHENTICATE_FAILED);
                        } else {
                            proxyAuthRetried = true;
                            proxyAuthorization = buildCredentials(DownloadHelper.getProxyHost(DeviceInfo2.getAppContext()));
                            restart = proxyAuthorization != null;
                            if (!restart) {
                                statusListener.onError(taskId, DownloadErrorType.PROXY_AUTHENTICATE_FAILED);
                            }
                        }
                        break;
                    }
                    case HTTP_AUTHENTICATE_FAILED: {
                        if (hostAuthRetried) {
                            statusListener.onError(taskId, DownloadErrorType.HTTP_AUTHENTICATE_FAILED);
                        } else {
                            hostAuthRetried = true;
                            // connection.getURL gives the URL after any redirects the connection
                            // followed, so credentials are requested for the host that answered
                            // 401.
                            URL url = connection.getURL();
                            assert url != null;
                            authorization = buildCredentials(url.getHost());
                            restart = authorization != null;
                            if (!restart) {
                                statusListener.onError(taskId, DownloadErrorType.HTTP_AUTHENTICATE_FAILED);
                            }
                        }
                        break;
                    }
                    case NET_IOEXCEPTION:
                    // When retries are exhausted the error is reported and the task pauses with
                    // restart set. The next pass then blocks in checkState until resumed, and
                    // resume(false) or resume(true) both lead to a fresh connection from
                    // currentOffset.
                    case DOWNLOAD_NEED_RETRY: {
                        if (!scheduleRetry()) {
                            statusListener.onError(taskId, e.errorType);
                            pause();
                            restart = true;
                        }
                        break;
                    }
                    // A Wi-Fi loss skips the timed retries and waits for an explicit resume.
                    case NET_WIFI_IS_OFF: {
                        statusListener.onError(taskId, e.errorType);
                        pause();
                        restart = true;
                        break;
                    }
                    // Server errors get the timed retries, but once they are exhausted the task
                    // reports and ends instead of pausing.
                    case UNHANDLED_SERVER_STATUS: {
                        if (!scheduleRetry()) {
                            statusListener.onError(taskId, e.errorType);
                        }
                        break;
                    }
                    default: {
                        statusListener.onError(taskId, e.errorType);
                        break;
                    }
                }
                if (e.errorType != DownloadErrorType.HTTP_NEED_REDIRECT) {
                    redirectUrl = null;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

        } while (restart);
    }

}
