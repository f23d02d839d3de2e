/*
 * Holds the process-wide registry of plugin downloads in two static collections: a queue of silent
 * downloads and a map of visible downloads by id. downloads.json in the base directory indexes
 * every record, and each record's task state is saved in its own <id>.json beside it. The
 * constructor reloads both and replaces whatever the static collections held. Tasks are created on
 * demand under the shared download directory, each with a DownloadTaskListener that reports back
 * here, and are started, paused or cancelled through the methods below.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginDownloadManager {
    /**
     * Visible downloads by id. moveToReady moves a record here from pendingDownloads, and
     * cancelDownload removes it from both collections.
     */
    public static final Map pluginsById = new HashMap();
    /**
     * Silent downloads in queue order. The head starts next when a silent download completes on
     * Wi-Fi.
     */
    public static final LinkedList pendingDownloads = new LinkedList();
    private final File baseDir;
    private final File downloadsFile;

    PluginDownloadManager(File baseDir) {
        if (baseDir == null) {
            throw new NullPointerException("PluginDownloadManager: baseDir can not be null.");
        }
        this.baseDir = baseDir;
        downloadsFile = new File(this.baseDir, "downloads.json");
        loadDownloads();
    }

    static PluginDownload findDownload(String id) {
        if (!pluginsById.containsKey(id)) {
            for (Object item : pendingDownloads) {
                PluginDownload download = (PluginDownload) item;
                if (id.equals(download.id)) {
                    return download;
                }
            }
            return null;
        }
        return (PluginDownload) pluginsById.get(id);
    }

    private void loadDownloads() {
        pluginsById.clear();
        pendingDownloads.clear();
        String text = FileUtils.readText(downloadsFile, Charset.defaultCharset());
        if (!TextUtils.isEmpty(text)) {
            // A JSON error stops the load at the bad entry. Entries read before it are kept and
            // the rest are dropped.
            try {
                JSONArray downloadArray = new JSONObject(text).getJSONArray("d");
                if (downloadArray != null) {
                    for (int i = 0; i < downloadArray.length(); i++) {
                        JSONObject downloadInfo = downloadArray.getJSONObject(i);
                        PluginDownload download = new PluginDownload(downloadInfo.getString("i"),
                                downloadInfo.getInt("t"), downloadInfo.getString("u"), downloadInfo.getBoolean("s"));
                        download.task = Download.load(downloadRecordFile(download));
                        if (download.task != null) {
                            // Restored tasks get retries turned off and a new listener, the same
                            // settings createDownloadTask gives new tasks.
                            download.task.maxRetries = 0;
                            download.task.listener = new DownloadTaskListener(this, download);
                        }
                        // Silent records are queued even without a task. A visible record whose
                        // task did not load is dropped here, so it leaves the index on the next
                        // save.
                        if (download.silent) {
                            pendingDownloads.add(download);
                        } else if (download.task != null) {
                            pluginsById.put(download.id, download);
                        }
                    }
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Acts only on a running or failed task: it stops the worker, stores getLastModified() as the
     * timestamp and marks the task paused. Tasks in other states are left untouched.
     */
    public static void pauseDownload(PluginDownload download) {
        Download task = download.task;
        if (task != null && (task.state == DownloadState2.IN_PROGRESS || task.state == DownloadState2.FAILED)) {
            task.stopWorker();
            task.timestamp = task.getLastModified();
            task.state = DownloadState2.PAUSED;
        }
    }

    /**
     * The task is left alone, so a running silent download keeps going, and its listener now posts
     * UI events for it.
     */
    static void moveToReady(PluginDownload download) {
        pendingDownloads.remove(download);
        download.silent = false;
        pluginsById.put(download.id, download);
    }

    /**
     * When no download directory exists, this returns null and sets download.task to null.
     * Otherwise the target is <id>.apk in the plugin subdirectory, the task is saved to its record
     * file at once, and it replaces any earlier task.
     */
    final Download createDownloadTask(PluginDownload download) {
        File downloadDir = DownloadHelper.getDownloadDirectory();
        String fileName;
        File file = null;
        if (downloadDir != null) {
            File pluginDir = new File(downloadDir, "oupeng_next/plugin");
            FileUtils.ensureDirectory(pluginDir);
            if (download.type == 1) {
                fileName = ".apk";
            } else {
                assert false : "should never be reached";
                fileName = null;
            }
            file = new File(pluginDir, download.id + fileName);
        }
        Download newDownload = null;
        if (file != null) {
            String url = download.url;
            Download task = new Download(url, file, 0xFFFFFFFF);
            task.maxRetries = 0;
            task.listener = new DownloadTaskListener(this, download);
            task.save(downloadRecordFile(download));
            newDownload = task;
        }
        download.task = newDownload;
        return newDownload;
    }

    private File downloadRecordFile(PluginDownload download) {
        return new File(baseDir, download.id + ".json");
    }

    /**
     * Writes queued records before visible ones, using the short keys i, t, u and s, and saves
     * each existing task again to its record file. If writing fails or JSON throws, the index is
     * deleted, so the next load starts empty.
     */
    public final void saveDownloads() {
        List allDownloads = new ArrayList();
        allDownloads.addAll(pendingDownloads);
        allDownloads.addAll(pluginsById.values());
        JSONObject result = new JSONObject();
        try {
            JSONArray downloadArray = new JSONArray();
            Iterator it = allDownloads.iterator();
            while (it.hasNext()) {
                PluginDownload download = (PluginDownload) it.next();
                JSONObject json = new JSONObject();
                json.put("i", download.id);
                json.put("t", download.type);
                json.put("u", download.url);
                json.put("s", download.silent);
                downloadArray.put(json);
                if (download.task != null) {
                    download.task.save(downloadRecordFile(download));
                }
            }
            result.put("d", downloadArray);
            if (!FileUtils.writeText(result.toString(), downloadsFile, Charset.defaultCharset())) {
                downloadsFile.delete();
            }
        } catch (JSONException ignored) {
            downloadsFile.delete();
        }
    }

    /**
     * Creates the task on first start. If no task can be made, a failure is posted for visible
     * downloads and nothing starts. A missing target directory is recreated, and a task already in
     * progress is not started a second time.
     */
    final void startDownload(PluginDownload download) {
        Download task = download.task;
        if (task == null) {
            task = createDownloadTask(download);
            if (task == null) {
                if (!download.silent) {
                    EventBus.post(new DownloadStateEvent(download, DownloadState2.FAILED));
                }
                return;
            }
        }
        if (!task.targetFile.getParentFile().exists()) {
            task.targetFile.getParentFile().mkdirs();
        }
        if (task.state == DownloadState2.IN_PROGRESS) {
            return;
        }
        download.task.start();
    }

    /**
     * Cancels the task and deletes its record file, then removes the record from both collections.
     * The index file is not rewritten here.
     */
    final void cancelDownload(PluginDownload download) {
        Download task = download.task;
        if (task != null) {
            task.cancel();
            downloadRecordFile(download).delete();
        }
        pendingDownloads.remove(download);
        pluginsById.remove(download.id);
    }
}
