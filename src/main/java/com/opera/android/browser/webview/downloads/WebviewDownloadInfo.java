/*
 * Holds one WebView download's metadata and moves it between three forms: a JSON object, a Parcel,
 * and live fields that other code reads and writes directly. fromJson rebuilds an instance key by
 * key and recomputes progress, which is never stored. toJson writes the same keys back, and
 * writeToParcel and the Parcel constructor must read and write fields in exactly the same order.
 * New downloads get their path from the downloads_location setting and an id hashed from url and
 * start time. The multi-thread fields (threadCount, threadSizes, threadStartPosition) are only
 * serialized when more than one thread is used.
 */
package com.opera.android.browser.webview.downloads;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadStateConverter;
import unnamed.WebviewDownloadInfoCreator;
import unnamed.DownloadStatus;

public class WebviewDownloadInfo implements Parcelable {

    /**
     * Shared zero-length array for downloads without per-thread sizes, so loops over threadSizes
     * run zero times and the field is never null.
     */
    private static final long[] EMPTY_SIZES = new long[0];

    /**
     * Static CREATOR field that Android requires for Parcelable classes.
     */
    public static final Creator CREATOR = new WebviewDownloadInfoCreator();

    /**
     * Missing or JSON-null keys leave the field at its default, so sparse objects are accepted. A
     * key holding a value of the wrong type makes the whole call return null.
     */
    public static WebviewDownloadInfo fromJson(JSONObject downloadObject) {
        WebviewDownloadInfo info = new WebviewDownloadInfo();
        try {
            if (!downloadObject.isNull("end")) {
                info.endPosition = downloadObject.getLong("end");
            }

            if (!downloadObject.isNull("total")) {
                info.totalSize = downloadObject.getLong("total");
            }

            if (!downloadObject.isNull("path")) {
                info.path = downloadObject.getString("path");
                assert !TextUtils.isEmpty(info.path);
                // Progress is a whole percentage of the file currently on disk, e.g. 2500 bytes of
                // a 10000-byte total gives 25. A missing file has length 0, so progress is 0.
                if (info.totalSize > 0) {
                    info.progress = new File(info.path).length() * 100 / info.totalSize;
                }
            }

            if (!downloadObject.isNull("referrer")) {
                info.referrer = downloadObject.getString("referrer");
            }

            if (!downloadObject.isNull("start")) {
                info.startTime = downloadObject.getLong("start");
            }

            if (!downloadObject.isNull("url")) {
                info.url = downloadObject.getString("url");
            }
            assert !TextUtils.isEmpty(info.url);

            if (!downloadObject.isNull("userAgent")) {
                info.userAgent = downloadObject.getString("userAgent");
            }

            if (!downloadObject.isNull("etag")) {
                info.etag = downloadObject.getString("etag");
            }

            if (!downloadObject.isNull("lastModified")) {
                info.lastModified = downloadObject.getString("lastModified");
            }

            if (!downloadObject.isNull("filenameNotDetermined")) {
                // The JSON stores the negated flag, so it is inverted here and again in toJson.
                info.filenameDetermined = !downloadObject.getBoolean("filenameNotDetermined");
            }

            if (!downloadObject.isNull("filenameDeterminedByUser")) {
                info.filenameDeterminedByUser = downloadObject.getBoolean(
                        "filenameDeterminedByUser");
            }

            // Both keys are required; if either is missing, state stays at its NOT_START default.
            if (!downloadObject.isNull("state") && !downloadObject.isNull("paused")) {
                info.state = DownloadStateConverter.fromNativeState(
                        downloadObject.getInt("state"), downloadObject.getBoolean("paused"));
            }

            if (!downloadObject.isNull("mimetype")) {
                info.mimeType = downloadObject.getString("mimetype");
            }

            // The fallback id hashes url and startTime, so it must be computed after both have
            // been read above.
            if (!downloadObject.isNull("uniqueId")) {
                info.uniqueId = downloadObject.getInt("uniqueId");
            } else {
                info.uniqueId = info.computeUniqueId();
            }

            if (!downloadObject.isNull("threadNum")) {
                info.threadCount = downloadObject.getInt("threadNum");
                if (!downloadObject.isNull("multiThreadDownloadStartPosition") &&
                        !downloadObject.isNull("multiThreadDownloadedSizes")) {
                    info.threadStartPosition =
                            downloadObject.getLong("multiThreadDownloadStartPosition");
                    // For multi-threaded downloads progress is recomputed from the start position
                    // plus each thread's byte count. For example, start 1000, sizes [2000, 3000]
                    // and total 10000 give 6000 * 100 / 10000 = 60. The result is capped at 100.
                    long totalDownloaded = info.threadStartPosition;
                    JSONArray downloadedSizesArray =
                            downloadObject.getJSONArray("multiThreadDownloadedSizes");
                    info.threadSizes = new long[info.threadCount];
                    for (int i = 0; i < downloadedSizesArray.length(); ++i) {
                        info.threadSizes[i] = downloadedSizesArray.getLong(i);
                        totalDownloaded += info.threadSizes[i];
                    }
                    info.progress = Math.min(totalDownloaded * 100 / info.totalSize, 100);
                }
            }

            if (!downloadObject.isNull("tag")) {
                info.tag = downloadObject.getString("tag");
            }

            if (!downloadObject.isNull("failStatRecorded")) {
                info.failStatRecorded = downloadObject.getBoolean("failStatRecorded");
            }
        } catch (JSONException e) {
            info = null;
        }
        return info;
    }

    /**
     * Concatenates the url and the millisecond start time and hashes the string, so two downloads
     * of the same url started at different times get different ids.
     */
    private int computeUniqueId() {
        return (url + startTime).hashCode();
    }

    /**
     * New downloads are saved under the configured downloads directory, with "noname" used when no
     * filename is given. startTime is the current wall-clock time, and the id is computed last
     * because it depends on url and startTime.
     */
    private WebviewDownloadInfo(String url, String referrer, String filename, String userAgent,
            long totalSize) {
        assert !TextUtils.isEmpty(url);
        this.url = url;
        if (TextUtils.isEmpty(filename)) {
            filename = "noname";
        }
        this.path = SettingsManager.getInstance().getStringValue(
                "downloads_location") + File.separator + filename;
        this.startTime = System.currentTimeMillis();
        this.totalSize = totalSize;
        this.referrer = referrer;
        this.userAgent = userAgent;
        this.uniqueId = computeUniqueId();
    }

    public WebviewDownloadInfo(String url, String referrer, String filename,
            boolean filenameDeterminedByUser, String userAgent, long totalSize) {
        this(url, referrer, filename, userAgent, totalSize);
        this.filenameDeterminedByUser = filenameDeterminedByUser;
    }

    /**
     * Used only by fromJson, which fills the fields itself.
     */
    private WebviewDownloadInfo() {
    }

    /**
     * Progress is not written, because fromJson recomputes it from the file or the thread sizes.
     * Null strings passed to JSONObject.put remove the key, so they read back as null. A
     * JSONException is swallowed and the partly filled object is returned.
     */
    final JSONObject toJson() {
        JSONObject downloadJson = new JSONObject();
        try {
            downloadJson.put("end", endPosition);
            downloadJson.put("path", path);
            downloadJson.put("referrer", referrer);
            downloadJson.put("start", startTime);
            downloadJson.put("total", totalSize);
            downloadJson.put("url", url);
            downloadJson.put("userAgent", userAgent);
            downloadJson.put("etag", etag);
            downloadJson.put("lastModified", lastModified);
            downloadJson.put("filenameNotDetermined", !filenameDetermined);
            downloadJson.put("filenameDeterminedByUser", filenameDeterminedByUser);
            downloadJson.put("state", DownloadStateConverter.toNativeState(state));
            // The native format keeps the paused flag apart from the state code, and fromJson
            // combines the two again.
            downloadJson.put("paused", state == DownloadStatus.PAUSED);
            downloadJson.put("mimetype", mimeType);
            downloadJson.put("uniqueId", uniqueId);
            downloadJson.put("threadNum", threadCount);
            if (threadCount > 1) {
                downloadJson.put("multiThreadDownloadStartPosition", threadStartPosition);
                JSONArray threadSizesJson = new JSONArray();
                for (long size : threadSizes) {
                    threadSizesJson.put(size);
                }
                downloadJson.put("multiThreadDownloadedSizes", threadSizesJson);
            }
            downloadJson.put("tag", tag);
            // Only written when true, since fromJson treats a missing key as false.
            if (failStatRecorded) {
                downloadJson.put("failStatRecorded", true);
            }
        } catch (JSONException e) {
        }
        return downloadJson;
    }

    /**
     * Resets all per-thread byte counts to zero. One or zero threads use the shared empty array
     * instead of a one-slot array.
     */
    public final void setThreadCount(int newThreadCount) {
        threadCount = newThreadCount;
        threadSizes = newThreadCount > 1 ? new long[newThreadCount] : EMPTY_SIZES;
    }

    public final void setPath(String path) {
        assert !TextUtils.isEmpty(path);
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a format shared with the Parcel constructor; any field added,
        // removed or reordered here must change there too. state is written as its ordinal, so
        // reordering DownloadStatus constants changes how parcels decode.
        dest.writeInt(uniqueId);
        dest.writeInt(state.ordinal());

        dest.writeLong(startTime);
        dest.writeLong(endPosition);
        dest.writeLong(totalSize);

        dest.writeInt(filenameDetermined ? 1 : 0);
        dest.writeInt(filenameDeterminedByUser ? 1 : 0);

        // Null strings are written as empty strings, so they come back as "" rather than null
        // after unparceling.
        dest.writeString(path == null ? "" : path);
        dest.writeString(url == null ? "" : url);
        dest.writeString(referrer == null ? "" : referrer);
        dest.writeString(userAgent == null ? "" : userAgent);
        dest.writeString(etag == null ? "" : etag);
        dest.writeString(lastModified == null ? "" : lastModified);
        dest.writeString(mimeType == null ? "" : mimeType);
        dest.writeInt(threadCount);
        // Sizes are written only for more than one thread, matching the conditional read in the
        // Parcel constructor.
        if (threadCount > 1) {
            for (long size : threadSizes) {
                dest.writeLong(size);
            }
        }
        dest.writeLong(threadStartPosition);
        dest.writeString(tag == null ? "" : tag);
        dest.writeInt(failStatRecorded ? 1 : 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. When threadCount is 1 or less,
     * threadSizes keeps the shared empty array.
     */
    private WebviewDownloadInfo(Parcel in) {
        uniqueId = in.readInt();
        state = DownloadStatus.values()[in.readInt()];

        startTime = in.readLong();
        endPosition = in.readLong();
        totalSize = in.readLong();

        filenameDetermined = in.readInt() != 0;
        filenameDeterminedByUser = in.readInt() != 0;

        path = in.readString();
        url = in.readString();
        referrer = in.readString();
        userAgent = in.readString();
        etag = in.readString();
        lastModified = in.readString();
        mimeType = in.readString();
        threadCount = in.readInt();
        if (threadCount > 1) {
            threadSizes = new long[threadCount];
            for (int i = 0; i < threadCount; ++i) {
                threadSizes[i] = in.readLong();
            }
        }
        threadStartPosition = in.readLong();
        tag = in.readString();
        failStatRecorded = in.readInt() != 0;
    }

    /**
     * Public entry point to the private Parcel constructor; the byte argument is ignored.
     */
    public WebviewDownloadInfo(Parcel in, byte unused) {
        this(in);
    }

    public int uniqueId;

    /**
     * Stays NOT_START unless a state is read from JSON or a Parcel, or assigned by callers.
     */
    public DownloadStatus state = DownloadStatus.NOT_START;

    public long startTime;
    public long endPosition;
    public long totalSize;
    /**
     * Percentage in the range 0 to 100, derived at load time.
     */
    public long progress;

    /**
     * Stored inverted in JSON under the filenameNotDetermined key.
     */
    public boolean filenameDetermined;
    public boolean filenameDeterminedByUser;

    public String path;
    public String url;
    public String referrer;
    public String userAgent;
    public String etag;
    public String lastModified;
    public String mimeType;

    public String tag;

    public boolean failStatRecorded;

    //-----------------------------------------------------------------
    // multiple threads download support
    //-----------------------------------------------------------------
    public int threadCount;
    public long[] threadSizes = EMPTY_SIZES;
    public long threadStartPosition;
}
