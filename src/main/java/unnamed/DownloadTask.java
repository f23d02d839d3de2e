/*
 * Holds the state of one download and turns engine results into status changes. start builds a
 * ChunkedDownloadEngine, whose chunk results reach handleResult and whose progress updates
 * downloaded, all on mainHandler. setStatus starts the speed timer on IN_PROGRESS, stops it
 * otherwise, and notifies the DownloadCallback. reset tears the engine down and can delete the
 * partial file, while tryResume decides whether to start fresh, resume the engine, or only
 * re-check a finished file.
 */
package unnamed;

import android.os.Handler;

import com.opera.android.browser.webview.downloads.WebviewDownloadInfo;

import java.io.File;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTask {

    /**
     * Set by ChunkResultTask after the last chunk succeeds; tryResume then skips downloading when
     * the file still exists.
     */
    boolean fileReady;
    /**
     * Set to the chunk count by ResponseHandlerTask and counted down by ChunkResultTask.
     */
    int activeThreads;
    File file;
    /**
     * Updated on each progress report; tryResume compares it with the current network before an
     * automatic resume on mobile.
     */
    int networkType = NetworkState.NONE;
    /**
     * Bytes per second from SpeedUpdateTask; -1 before any sample, and 0 once the download stops.
     */
    long speed = -1;
    final Handler mainHandler;
    private Timer timer;
    long lastSampleTime;
    DownloadEngine engine;
    public final WebviewDownloadInfo info;
    long downloaded;
    /**
     * True only after a pause that asked for automatic resume; setStatus clears it for any status
     * other than PAUSED.
     */
    private boolean pausedAutomatically;
    public boolean running;
    final DownloadCallback listener;

    /**
     * The loop runs only while running is true, and nearly every branch returns; it repeats only
     * when a completed file fails the APK check.
     */
    void handleResult(DownloadErrorType error) {
        while (running) {
            if (error != null) {
                switch (error) {
                    case RANGE_NOT_SATISFIABLE:
                        // The saved range no longer fits, so the file and thread layout are
                        // dropped; with the file gone, tryResume starts a new engine from zero.
                        reset(true);
                        tryResume(false);
                        return;
                    case INTERRUPTED:
                        // An interrupted chunk matters only for a deleted download, whose file is
                        // then removed.
                        if (info.state == DownloadStatus.DELETED) {
                            file.delete();
                        }
                        return;
                    case NET_WIFI_IS_OFF:
                    case NET_IOEXCEPTION:
                        // Network loss pauses with automatic resume allowed; a retry error pauses
                        // without it.
                        pause(true, error.ordinal());
                        return;
                    case DOWNLOAD_NEED_RETRY:
                        pause(false, error.ordinal());
                        return;
                    case PRECONDITION_FAILED:
                        // Validators are cleared first, so the restarted chunks are built with no
                        // ETag or Last-Modified.
                        setEtag(null);
                        setLastModified(null);
                        reset(true);
                        tryResume(false);
                        return;
                    case FILE_BROKEN:
                        reset(true);
                        setStatus(DownloadStatus.FILE_BROKEN, error.ordinal());
                        return;
                    default:
                        // Other errors fail the download but keep the partial file.
                        reset(false);
                        setStatus(DownloadStatus.FAILED, error.ordinal());
                        return;
                }
            } else {
                // Success: the finish time is stored, the engine is released, and
                // setStatus(COMPLETED) takes downloaded, and an unknown total, from the file
                // length.
                info.endPosition = System.currentTimeMillis();
                reset(false);
                setStatus(DownloadStatus.COMPLETED, -1);
                // Only an intact file that passes the APK check reaches onRemoved; a file that is
                // not intact leaves through the break below.
                if(DownloadHelper.isFileIntact(file)) {
                    if (!CommonUtils.isInvalidApk(file)) {
                        listener.onRemoved(info.uniqueId);
                        break;
                    }

                    // the file failed the check: report it and handle it as broken
                    running = true;
                    // setStatus(COMPLETED) cleared running, so running is set back to true just
                    // above, letting the loop run again and reach the FILE_BROKEN branch.
                    error = DownloadErrorType.FILE_BROKEN;
                    String infoUrl = info.url;
                    try {
                        JSONArray array = new JSONArray();
                        array.put(infoUrl);
                        JSONObject object = new JSONObject();
                        object.put("Not valid apk", array);
                        listener.onEvent(StatCategory.UI, UsageEvent2.DOWNLOAD_FILE_BROKEN.reportName, object.toString());
                    } catch (JSONException e) {
                    }
                    continue;
                }
                break;
            }
        }
    }

    /**
     * Sends one usage event keyed by the encoded URL: IN_PROGRESS and PAUSED count as canceled,
     * FAILED is sent once per download through failStatRecorded, and other states send nothing.
     */
    private void reportStatus(String url, DownloadStatus status) {
        UsageEvent2 event;
        switch (status) {
            case COMPLETED:
                event = UsageEvent2.DOWNLOAD_COMPLETED;
                break;
            case IN_PROGRESS:
            case PAUSED:
                event = UsageEvent2.DOWNLOAD_CANCELED;
                break;
            case FAILED:
                if (info.failStatRecorded) {
                    return;
                }
                event = UsageEvent2.DOWNLOAD_FAILED;
                info.failStatRecorded = true;
                break;
            default:
                return;
        }
        try {
            String encodedURL = DownloadHelper.encodeKey(url);

            JSONObject object = new JSONObject();
            object.put(encodedURL, 1);
            listener.onEvent(StatCategory.UI, event.reportName, object.toString());
        } catch (JSONException e) {
        }
    }

    void setEtag(String etag) {
        info.etag = etag;
        listener.onEtagChanged();
    }

    void setLastModified(String lastModified) {
        info.lastModified = lastModified;
        listener.onLastModifiedChanged();
    }

    public final int getStatusCode() {
        return DownloadStatus.toStatusCode(info.state);
    }

    /**
     * The status code is read before the state changes, and that value is what onStatusChanged
     * receives.
     */
    public final void setStatus(DownloadStatus status, int errorCode) {
        if (status != DownloadStatus.PAUSED) {
            pausedAutomatically = false;
        }
        int statusCode = getStatusCode();
        this.info.state = status;
        if (status == DownloadStatus.IN_PROGRESS) {
            // IN_PROGRESS replaces any old timer, resets the sample clock and schedules
            // SpeedTimerTask every 1.5 s after a 1.5 s delay.
            cancelTimers();
            lastSampleTime = System.currentTimeMillis();
            timer = new Timer();
            timer.schedule(new SpeedTimerTask(this), 1500, 1500);
            DownloadNotifier.updateNotification(this);
            running = true;
        } else {
            if (status == DownloadStatus.COMPLETED) {
                // When the total size is unknown, the finished file's length becomes the total.
                downloaded = file.length();
                if (isSizeUnknown()) {
                    info.totalSize = downloaded;
                }
                reportStatus(info.url, status);
            } else if(status == DownloadStatus.FAILED) {
                reportStatus(info.url, status);
            }
            speed = 0;
            running = false;
        }
        this.listener.onStatusChanged(this.info.uniqueId, statusCode, errorCode);
    }

    /**
     * An active or paused download is reported as canceled and torn down, deleting its file,
     * before the final status is set.
     */
    final void remove(boolean deleteFile) {
        DownloadStatus state = info.state;
        switch (state) {
            case IN_PROGRESS:
            case PAUSED:
                reportStatus(info.url, state);
                reset(true);
                break;
        }
        if (deleteFile) {
            file.delete();
            setStatus(DownloadStatus.DELETED, -1);
        } else {
            setStatus(DownloadStatus.REMOVED, -1);
        }
    }

    /**
     * Acts only on IN_PROGRESS; scheduleResume is kept so a later tryResume(true) may resume it.
     */
    final void pause(boolean scheduleResume, int errorCode) {
        if (info.state == DownloadStatus.IN_PROGRESS) {
            if (engine != null) {
                engine.pause();
            }
            cancelTimers();
            pausedAutomatically = scheduleResume;
            setStatus(DownloadStatus.PAUSED, errorCode);
        }
    }

    public final void start() {
        engine = new ChunkedDownloadEngine(this);
        engine.start();
    }

    /**
     * Only PAUSED, FAILED, FILE_BROKEN and COMPLETED downloads can resume; other states are
     * ignored.
     */
    public final void resume(boolean auto) {
        DownloadStatus state = info.state;
        if (state == DownloadStatus.PAUSED || state == DownloadStatus.FAILED ||
                state == DownloadStatus.FILE_BROKEN || state == DownloadStatus.COMPLETED) {
            tryResume(auto);
        }
    }

    public final boolean isRemoved() {
        return info.state == DownloadStatus.REMOVED || info.state == DownloadStatus.DELETED;
    }

    /**
     * With auto set, only an automatic pause resumes, and only on Wi-Fi, or on mobile when the
     * last progress also came over mobile; resumeReason, 1 on Wi-Fi and otherwise 2, is passed to
     * setStatus as the error code.
     */
    private void tryResume(boolean auto) {
        DownloadStatus state = info.state;
        int resumeReason = -1;
        if (auto) {
            int currentNetType = DeviceInfo.getNetworkTypeCode(DeviceInfo2.getAppContext());
            if (!(state == DownloadStatus.PAUSED && pausedAutomatically &&
                    ((currentNetType == NetworkState.WIFI) ||
                    (networkType == NetworkState.MOBILE && currentNetType == NetworkState.MOBILE)))) {
                return;
            }
            resumeReason = ((currentNetType == NetworkState.WIFI) ? 1 : 2);
        }
        // When the name is fixed, all chunks finished, and the file exists and is not broken,
        // nothing downloads again. Otherwise a missing engine starts fresh from zero, and an
        // existing one resumes.
        if (!(info.filenameDetermined && fileReady && file.exists() && state != DownloadStatus.FILE_BROKEN)) {
            setStatus(DownloadStatus.IN_PROGRESS, resumeReason);
            if (engine == null) {
                downloaded = 0;
                start();
            } else {
                engine.resume();
            }
        } else {
            // handleResult does nothing unless running is true.
            running = true;
            handleResult(null);
        }
    }

    /**
     * With deleteFile, setThreadCount(-1) drops the saved split layout as well, so the next
     * download starts from scratch.
     */
    private void reset(boolean deleteFile) {
        if (engine != null) {
            engine.cancel();
            engine = null;
        }
        if (deleteFile) {
            file.delete();
            info.setThreadCount(-1);
        }
        activeThreads = 0;
        cancelTimers();
    }

    /**
     * In reset the engine is already null here, so only the timer stops; elsewhere
     * getDownloadedBytes(true) is also called, and its count is ignored.
     */
    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (engine != null) {
            engine.getDownloadedBytes(true);
        }
    }
    final boolean isSizeUnknown() {
        // Zero or negative totalSize counts as unknown size.
        return info.totalSize <= 0;
    }

    /**
     * file starts from info.path, and ResponseHandlerTask may replace it once the real name is
     * known; mainHandler posts to the app's main looper.
     */
    public DownloadTask(WebviewDownloadInfo info, DownloadCallback listener) {
        this.info = info;
        this.listener = listener;
        file = new File(this.info.path);
        mainHandler = new Handler(DeviceInfo2.getAppContext().getMainLooper());
    }
}
