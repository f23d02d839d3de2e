/*
 * Runs one HTTP download on its own thread and reports to an Android Handler through messages
 * whose what codes are 1 for progress, 2 for file info, 3 for a state change with the last error,
 * 4 for a redirect and 5 for an ignored range, with the thread id in arg1 and the state ordinal in
 * arg2. The configure methods set the resume point, proxy and block size before start(). run opens
 * the connection, sends a Range request when resuming and checks the status code, then download
 * copies the body into the file. Other threads share the state field through the synchronized
 * getter and setter, and the copy loop stops quietly once it reads DELETED.
 */
package unnamed;

import android.os.Handler;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class DownloadThread extends Thread {
    /**
     * Hosts whose HTTP proxy counts as direct for isDirectProxy, matched against the literal
     * address or the host name.
     */
    private static final Set directProxyHosts;

    static {
        directProxyHosts = new HashSet();
        directProxyHosts.add("");
        directProxyHosts.add("");
    }

    private final int threadId;
    private final Handler handler;
    private final String url;
    private final File file;
    private volatile DownloadState2 state;
    private long totalLength;
    /**
     * Last percent posted; it starts at -1, the value reportProgress uses for an unknown length,
     * so an unknown length is never posted.
     */
    private int lastReportedPercent;
    /**
     * Bytes already in the file: configureSeeker sets it for a resume, a fresh download resets it
     * to zero, and the copy loop adds to it.
     */
    long downloadedBytes;
    /**
     * Set once a Range request is sent; it makes the output stream append and makes a 200 reply
     * count as an ignored range.
     */
    private boolean resuming;
    Proxy proxy;
    long lastModified;
    long delayMillis = 0L;
    private HttpURLConnection connection;
    private Exception error;
    /**
     * Largest number of bytes to ask for in one Range request; zero means no limit.
     */
    long requestLength;


    public DownloadThread(int threadId, Handler handler, String url, File file, long totalLength) {
        // Priority 1 is Thread.MIN_PRIORITY, so downloads yield to other threads.
        setPriority(1);
        this.threadId = threadId;
        this.handler = handler;
        this.url = url;
        this.file = file;
        this.totalLength = totalLength;
        state = DownloadState2.PAUSED;
        lastReportedPercent = -1;
    }

    private void postMessage(int what, Object obj) {
        // The state ordinal is read at send time, so it reflects the state at the moment of
        // posting.
        handler.obtainMessage(what,threadId, state.ordinal(), obj).sendToTarget();
    }

    /**
     * Returns true only for an HTTP proxy with an InetSocketAddress whose literal address, or
     * whose host name when it is unresolved, is in directProxyHosts.
     */
    static boolean isDirectProxy(Proxy p) {
        if (p == null || p.type() != Proxy.Type.HTTP) {
            return false;
        }
        SocketAddress address = p.address();
        if (!(address instanceof InetSocketAddress)) {
            return false;
        }
        InetSocketAddress inetsocketaddress = (InetSocketAddress) address;
        InetAddress ip = inetsocketaddress.getAddress();
        // An unresolved address has no InetAddress, so its host name is used instead.
        String host = ip != null? ip.getHostAddress():inetsocketaddress.getHostName();
        if (directProxyHosts.contains(host)) {
            return true;
        }
        if (ip != null)
            return directProxyHosts.contains(ip.getHostAddress());
        return false;
    }

    /**
     * Takes the total after the last slash of Content-Range, so "bytes 100-199/5000" gives 5000;
     * an absent header leaves 0.
     */
    private long readContentRangeTotal() {
        long result = 0L;
        String ranges; {
            ranges = connection.getHeaderField("Content-Range");
        }
        if (ranges != null) {
            try {
                result = CommonUtils.parseLongOrDefault(ranges.substring(ranges.lastIndexOf('/') + 1), 0L);
            } catch (IndexOutOfBoundsException ex) {
                // exception ignored
            }
        }
        return result;
    }

    /**
     * Posts only when the whole percent changes while the state is IN_PROGRESS; for example 2,500
     * of 10,000 bytes gives 25, the value is clamped to 100 when more bytes arrive than expected,
     * and an unknown total gives -1.
     */
    private void reportProgress() {
        int progress;

        progress = -1;
        if (totalLength > 0L) {
            progress = (int) (downloadedBytes * 100L / totalLength);
            if (progress >= 100)
                progress = 100;
        }
        if (progress != lastReportedPercent && getDownloadState() == DownloadState2.IN_PROGRESS) {
            lastReportedPercent = progress;
            postMessage(1, new ProgressEvent(progress,downloadedBytes,totalLength));
        }
    }

    /**
     * Copies the response body into the file and then publishes COMPLETED, PARTIAL_COMPLETED or
     * FAILED; a DELETED state seen between reads ends the copy without any final message.
     */
    private void download() {
        InputStream is;
        FileOutputStream os;
        DownloadState2 state;
        boolean deleted = false;

        state = DownloadState2.FAILED;
        os = null;

        getDownloadState();
        is = null;
        try {
            is = connection.getInputStream();
            // Append mode keeps the bytes already on disk, which the Range start offset assumes
            // are there.
            os = new FileOutputStream(file, resuming);
            byte buffer[] = new byte[8192];
            do {
                int n = is.read(buffer);
                if (n == -1) {
                    break;
                }
                // The check runs after each read, so the chunk just read is dropped once the state
                // is DELETED.
                if (getDownloadState() == DownloadState2.DELETED) {
                    // stop quietly; the state stays as set by whoever deleted it
                    deleted = true;
                    break;
                }
                downloadedBytes += n;
                os.write(buffer, 0, n);
                reportProgress();
            } while (true);
            if (!deleted) {
                // A range capped by requestLength, for example 4,000 to 5,000 of 10,000, ends
                // below totalLength and so gives PARTIAL_COMPLETED.
                if (downloadedBytes < totalLength) {
                    state = DownloadState2.PARTIAL_COMPLETED;
                } else {
                    state = DownloadState2.COMPLETED;
                }
            }
        } catch (IOException e) {
            state = DownloadState2.FAILED;
            error = e;
        } finally {

            IoUtils.closeAll(new Closeable[0]);

            // A failure while closing the file replaces a completed state with FAILED.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    state = DownloadState2.FAILED;
                    error = e;
                }
            }
        }

        if (!deleted) {
            setState(state, true);
        }
    }

    /**
     * Synchronized so that this thread and its callers see the state last set by setState.
     */
    final synchronized DownloadState2 getDownloadState() {
        return state;
    }

    /**
     * When afterDownload is true it posts message 3 with the last error, which is null if none
     * occurred.
     */
    final synchronized void setState(DownloadState2 state, boolean afterDownload) {
        this.state = state;
        if (afterDownload)
            postMessage(3, error);
    }

    /**
     * Waits delayMillis first, skips the request when the file is already complete, then connects
     * with a 60 s connect and 120 s read timeout and dispatches on the status code. Redirects are
     * not followed; message 4 carries the old URL and the Location header instead.
     */
    @Override
    public void run() {
        setState(DownloadState2.IN_PROGRESS, true);
        long millisSave = delayMillis;
        if (millisSave > 0) {
            try {
                synchronized (this) {
                    // An interrupt ends the wait early and is otherwise ignored.
                    wait(millisSave);
                }
            } catch (InterruptedException ex) {

            }
        }
        // A resume point equal to the known total means nothing is left to fetch.
        if (downloadedBytes > 0L && downloadedBytes == totalLength) {
            setState(DownloadState2.COMPLETED, true);
            return;
        }

        try {
            if (proxy != null) {
                connection = (HttpURLConnection) (new URL(url)).openConnection(proxy);
            } else {
                connection = (HttpURLConnection) (new URL(url)).openConnection();
            }
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(120000);
            // A range is sent only when a resume point or a block size is set and the file's
            // length still equals downloadedBytes; otherwise the file is rewritten from zero.
            if ((requestLength > 0L || downloadedBytes > 0L) && file.length() == downloadedBytes) {
                if (lastModified > 0L) {
                    SimpleDateFormat format = new SimpleDateFormat("", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                    // If-Range makes the server send the whole file instead of the range when it
                    // changed since lastModified; that full reply arrives as 200 and is handled
                    // below.
                    connection.setRequestProperty("If-Range", format.format(new Date(lastModified)));
                }
                long l = totalLength;
                long l2 = l;
                // With no known length the upper bound becomes downloadedBytes + 1, so 500 gives
                // 501.
                if (l <= 0L) {
                    l2 = downloadedBytes + 1L;
                }

                // For example, with a total of 10,000, 4,000 downloaded and a block of 1,000, the
                // limit is min(10,000, 5,000) = 5,000 and the header is bytes=4000-5000.
                long limit = requestLength > 0L? Math.min(l2, downloadedBytes + requestLength):l2;

                // Without a block size the range is open-ended, as in bytes=4000-.
                String value = requestLength > 0L? Long.toString(limit):"";
                connection.setRequestProperty("Range", "bytes=" + Long.toString(downloadedBytes) + "-" + value);
                resuming = true;
            } else {
                // the file is written again from its start
                downloadedBytes = 0L;
            }
            connection.connect();
            int statusCode = connection.getResponseCode();
            switch (statusCode){
                case 200:
                    // the server ignored the range request
                    if (resuming) {
                        // Message 5 reports the ignored range, and the method returns without a
                        // final state message.
                        postMessage(5, null);
                        return;
                    }
                    break;
                default:
                    // Any status other than 200, 206 and the listed redirects fails the download.
                    setState(DownloadState2.FAILED, true);
                    return;

                case 301:
                case 302:
                case 303:
                case 307:
                    String location;

                    location = connection.getHeaderField("Location");
                    if (null != location) {
                        postMessage(4, new RedirectInfo(url, location));
                    } else {
                        setState(DownloadState2.FAILED, true);
                    }

                    return;

                case 206:
                    break;
            }
            long contentLength = connection.getContentLength();
            // A fresh download takes Content-Length as the total. A resumed one only covers its
            // range, so the total comes from Content-Range and stays unchanged when that header is
            // missing.
            if (contentLength > 0L && !resuming) {
                totalLength = contentLength;
            } else {
                long readContentRangeTotal = readContentRangeTotal();
                if (readContentRangeTotal > 0L)
                    totalLength = readContentRangeTotal;
            }
            long lm = connection.getLastModified();
            // Message 2 reports the total length and the server's Last-Modified time, which is 0
            // when the header is absent.
            postMessage(2, new FileInfo(totalLength, lm));
            reportProgress();

            download();
        } catch (IOException ex) {
            error = ex;
            setState(DownloadState2.FAILED, true);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /** Resumes after the bytes already in the file, if the server's copy is still from modified. */
    final void configureSeeker(long modified, long length) {
        this.lastModified = modified;
        this.downloadedBytes = length;
    }

    /**
     * Proxy for the next connection; null makes run use the default openConnection().
     */
    final void configureProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    /** Asks for at most size bytes per request (ranges of that size). */
    final void configureBlockSize(int size) {
        this.requestLength = size;
    }
}
