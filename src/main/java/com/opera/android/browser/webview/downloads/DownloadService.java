/*
 * Background service that owns every download task, keeps their state in a JSON file and forwards
 * each change to a bound client as a binder transaction. Tasks call back through the
 * DownloadCallback methods; most of them refresh the notification, request a save and send a
 * Parcel with a code that tells the change apart. Saves are built on the calling thread, compared
 * with the last written text and written on a separate I/O thread after a 100 ms delay. On its
 * first start the service rebuilds tasks from the file and restarts those left in progress. Stat
 * events that cannot be delivered are queued in SharedPreferences until a client can take them.
 */
package com.opera.android.browser.webview.downloads;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.CookieSyncManager;

import com.opera.android.settings.SettingsManager;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.IoUtils;
import unnamed.DownloadNotifier;
import unnamed.DownloadServiceBinder;
import unnamed.ServiceCallTask;
import unnamed.DownloadRunTask;
import unnamed.DownloadReceiver;
import unnamed.DownloadLogEvent;
import unnamed.DownloadTask;
import unnamed.DownloadCallback;
import unnamed.DownloadStatus;
import unnamed.DownloadState;
import unnamed.DownloadHelper;
import unnamed.StatCategory;
import unnamed.FileUtils;
import unnamed.DataUtils;
import unnamed.DeviceInfo2;

public class DownloadService extends Service implements DownloadCallback {
    /**
     * Download tasks keyed by uniqueId of their WebviewDownloadInfo.
     */
    private final SparseArray downloads = new SparseArray();
    private File stateFile;
    /**
     * JSON text of the last successful write; guarded by this, and scheduleSave skips a save when
     * the new snapshot equals it.
     */
    private String lastSavedJson;
    /**
     * Time in ms of the last save started by a progress update; 0 at first, so the first update
     * always saves.
     */
    private long lastNotifyTime;
    private Handler mainHandler;
    private Handler ioHandler;
    private Runnable saveRunnable;
    private boolean started;
    /**
     * Count of tasks for which isDoneState holds; it drives the download_all_done setting and
     * never goes below 0.
     */
    private int activeCount;
    /**
     * Stat events not delivered to the client yet, stored across restarts in SharedPreferences.
     */
    private final ArrayList logEvents = new ArrayList();
    private final DownloadReceiver connectivityReceiver = new DownloadReceiver(this, (byte) 0);

    private final IBinder serviceBinder = new DownloadServiceBinder(this);
    /**
     * Binder supplied by the client through setRemoteBinder; null when none is bound or after a
     * failed transaction.
     */
    private IBinder remoteBinder;
    /**
     * Guarded by this; when set, the service stops after the next save completes or is skipped.
     */
    private boolean stopRequested;

    /**
     * Replaces any task already stored under the same id. The counter goes up when the new task's
     * status satisfies isDoneState.
     */
    private DownloadTask addDownload(WebviewDownloadInfo newDownload) {

        DownloadTask task = new DownloadTask(newDownload, this);
        downloads.put(newDownload.uniqueId, task);
        if (isDoneState(task.getStatusCode())) {
            ++activeCount;
        }
        return task;

    }

    private void startDownload(DownloadTask download) {
        // A task that is not running is started and marked IN_PROGRESS with -1 as the second
        // value; a running task is left as it is.
        if (!download.running) {
            download.start();
            download.setStatus(DownloadStatus.IN_PROGRESS, -1);
        }
        WebviewDownloadInfo info = download.info;
        // The file name is guessed from the URL and MIME type only; if shouldHandleFile accepts
        // it, a run task is posted to the main thread.
        if (DownloadHelper.shouldHandleFile(DownloadHelper.guessFileName(null, info.url, info.mimeType))) {
            mainHandler.post(new DownloadRunTask(this, download));
        }

    }

    private void sendOrQueueEvent(StatCategory category, boolean hit, String pageName, String eventName, boolean shouldQueue) {
        // Events without a page name are dropped.
        if (!TextUtils.isEmpty(pageName)) {
            Parcel p;

            // Tries delivery first, with code 8 and fields in this order: category ordinal, hit as
            // 1 or 0, page name, and event name with null sent as an empty string.
            if (isBinderAlive()) {
                p = Parcel.obtain();
                p.writeInt(category.ordinal());
                p.writeInt(hit ? 1 : 0);
                p.writeString(pageName);
                p.writeString(eventName == null ? "" : eventName);
                if (transact(8, p)) {
                    return;
                }
            }

            // Only reached when there is no live binder or the transaction failed; with
            // shouldQueue false the event is lost.
            if (shouldQueue) {
                logEvents.add(new DownloadLogEvent(category, hit, pageName, eventName));
                persistLog(true);
            }

        }
    }

    /**
     * Writes to a temp file in the same directory, then deletes the state file and renames the
     * temp file over it, so a failed write leaves the old state in place. In all cases the finally
     * block runs stopIfRequested, so a pending stop happens after each write attempt.
     */
    private synchronized void writeState(String state) {
        BufferedWriter writer = null;
        try {
            final File tempFile = new File(stateFile.getParent() + File.separator + "webview_downloads_tmp");

            if (tempFile.exists()) {
                tempFile.delete();
            }

            writer = new BufferedWriter(new java.io.FileWriter(tempFile));
            writer.write(state, 0, state.length());
            writer.close();
            stateFile.delete();
            tempFile.renameTo(stateFile);
            lastSavedJson = state;

        } catch (IOException e) {
        } finally {
            IoUtils.closeAll(new Closeable[]{});
            stopIfRequested();
        }
    }

    /**
     * apply saves in the background; commit blocks until the write is done, as onDestroy needs
     * before it ends the process.
     */
    private void persistLog(boolean apply) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        try {
            editor.putString("log_events", DataUtils.serialize(logEvents));
        } catch (IOException e) {
        }
        if (apply) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Returns false without sending when no live binder exists. A RemoteException drops the
     * binder, so later calls skip sending until a new one is set. The Parcel is recycled after any
     * attempt, so callers must not reuse it.
     */
    private boolean transact(int code, Parcel p) {
        boolean result = isBinderAlive();
        if (result) {
            boolean result2 = false;
            try {
                remoteBinder.transact(code, p, null, 0);
                result2 = true;
            } catch (RemoteException e) {
                remoteBinder = null;
            } finally {
                if (p != null) p.recycle();
            }
            result = result2;
        }
        return result;
    }

    public static SparseArray getDownloads(DownloadService ds) {
        return ds.downloads;
    }

    /**
     * True only for DownloadState.ACTIVE.
     */
    private static boolean isDoneState(int state) {
        return state == DownloadState.ACTIVE;
    }

    public static String getStateJson(DownloadService ds) {
        return ds.readStateFile();
    }

    public static ArrayList getLogEvents(DownloadService ds) {
        return ds.logEvents;
    }

    /**
     * Cancels a save still waiting, so updates that arrive within 100 ms of each other lead to one
     * write with the newest snapshot.
     */
    private void scheduleSave() {
        ioHandler.removeCallbacks(saveRunnable);
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            final int downloadsSize = downloads.size();
            for (int i = 0; i < downloadsSize; i++) {
                // Removed tasks are skipped but the slot index i is kept, so the array holds nulls
                // in their places; onStartCommand skips such nulls when loading.
                if (!((DownloadTask) downloads.valueAt(i)).isRemoved()) {
                    array.put(i, ((DownloadTask) downloads.valueAt(i)).info.toJson());
                }
            }
            object.put("", array);
            String state = object.toString(4);
            synchronized (this) {
                // An unchanged snapshot is not written again, but a pending stop request is still
                // honoured.
                if (state.equals(lastSavedJson)) {
                    stopIfRequested();
                    return;
                }
            }

            // The delayed task runs on the I/O thread; a JSONException drops this save silently.
            saveRunnable = new ServiceCallTask(this, state);
            ioHandler.postDelayed(saveRunnable, 100);

        } catch (JSONException e) {
            return;
        }
    }

    public static void clearLogEvents(DownloadService ds) {
        // Persists only when something was actually cleared.
        if (!ds.logEvents.isEmpty()) {
            ds.logEvents.clear();
            ds.persistLog(true);
        }
    }

    public static Handler getMainHandler(DownloadService ds) {
        return ds.mainHandler;
    }

    /**
     * Returns an empty string when the file is missing or unreadable, never null.
     */
    private synchronized String readStateFile() {
        String state = null;
        if (stateFile.exists()) {
            state = FileUtils.readText(stateFile, Charset.defaultCharset());
        }
        return state != null ? state : "";
    }

    private synchronized void stopIfRequested() {
        if (stopRequested) {
            stopSelf();
        }
    }

    /**
     * Uses the application context, so it works before onCreate and from static helpers.
     */
    private static SharedPreferences getPrefs() {
        return DeviceInfo2.getAppContext().getSharedPreferences("oupeng_download_service", Context.MODE_PRIVATE);
    }

    private boolean isBinderAlive() {
        return remoteBinder != null && remoteBinder.isBinderAlive();
    }

    @Override
    public final void onEtagChanged() {
        scheduleSave();
    }

    @Override
    public final void onEvent(StatCategory category, String pageName, String event) {
        sendOrQueueEvent(category, true, pageName, event, true);
    }

    @Override
    public final void onRemoved(final int download) {
        final Parcel p = Parcel.obtain();
        p.writeInt(download);
        transact(15, p);
    }

    @Override
    public final void onProgressChanged(final int download, final double progress) {

        // Progress for unknown ids is ignored.
        DownloadTask downloadTask = (DownloadTask) downloads.get(download);
        if (downloadTask != null) {
            long now = System.currentTimeMillis();
            // Saves at most once per second during progress. For example, updates at 0, 400 and
            // 1100 ms save at 0 and 1100 ms only, yet all three are sent to the client.
            if (now - lastNotifyTime >= 1000) {
                scheduleSave();
                lastNotifyTime = now;
            }

            final Parcel p = Parcel.obtain();
            p.writeInt(download);
            p.writeDouble(progress);
            transact(9, p);
        }
    }

    @Override
    public final void onStatusChanged(final int download, final int status, final int httpStatus) {
        final DownloadTask downloadTask = (DownloadTask) downloads.get(download);
        if (downloadTask != null) {
            final int oldStatus = downloadTask.getStatusCode();
            // Adjusts the counter on a change into or out of the state isDoneState matches. A
            // change into it lowers the count, floored at 0, and reaching 0 sets download_all_done
            // to true; a change out of it raises the count, and reaching 1 sets the flag to false.
            if (!isDoneState(status) && isDoneState(oldStatus)) {
                ++activeCount;
                if (activeCount == 1) {
                    SettingsManager.getInstance().setBoolean("download_all_done", false);
                }
            } else if (isDoneState(status) && !isDoneState(oldStatus)) {
                activeCount = activeCount > 1 ? activeCount - 1 : 0;
                if (activeCount == 0) {
                    SettingsManager.getInstance().setBoolean("download_all_done", true);
                }
            }

            DownloadNotifier.refreshNotification(downloadTask);
            // A finished task marked removed is dropped from the map before the save, so it no
            // longer takes a slot in the saved array.
            if (oldStatus == DownloadState.FINISHED && downloadTask.isRemoved()) {
                downloads.remove(download);
            }
            scheduleSave();
            final Parcel p = Parcel.obtain();
            p.writeInt(download);
            // The client receives the previous status code minus one, not the new status.
            p.writeInt(oldStatus - 1);
            p.writeInt(httpStatus);
            transact(10, p);
        }
    }

    @Override
    public final void onSpeedChanged(final int download, final long speed) {
        final DownloadTask downloadTask = (DownloadTask) downloads.get(download);
        if (downloadTask != null) {
            DownloadNotifier.updateNotification(downloadTask);
            final Parcel p = Parcel.obtain();
            p.writeInt(download);
            p.writeLong(speed);
            transact(16, p);
        }
    }

    @Override
    public final void onFilePathChanged(final int download, final String path) {
        final DownloadTask downloadTask = (DownloadTask) downloads.get(download);
        if (downloadTask != null) {
            scheduleSave();
            DownloadNotifier.showIfMissing(downloadTask);
            final Parcel p = Parcel.obtain();
            p.writeInt(download);
            p.writeString(path);
            transact(11, p);
        }
    }

    @Override
    public final void onLastModifiedChanged() {
        scheduleSave();
    }

    @Override
    public final void onDownloadedChanged(final int download, final long downloaded) {
        final DownloadTask downloadTask = (DownloadTask) downloads.get(download);
        if (downloadTask != null) {
            DownloadNotifier.notifyIfChanged(downloadTask);
            final Parcel p = Parcel.obtain();
            p.writeInt(download);
            p.writeLong(downloaded);
            transact(13, p);
        }
    }

    @Override
    public final void onContentTypeChanged() {
        scheduleSave();
    }

    @Override
    public final void onFileSizeChanged(final int download, final long size) {
        final DownloadTask downloadTask = (DownloadTask) downloads.get(download);
        if (downloadTask != null) {
            scheduleSave();
            final Parcel p = Parcel.obtain();
            p.writeInt(download);
            p.writeLong(size);
            transact(14, p);
        }
    }

    @Override
    public final void onPartsChanged() {
        scheduleSave();
    }

    /**
     * Every bind gets the same local binder object.
     */
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    public boolean onUnbind(Intent intent) {
        // Dropping the client binder stops all transactions; returning false means the system will
        // not call onRebind.
        remoteBinder = null;
        return false;
    }

    public void onCreate() {
        final Context context = DeviceInfo2.getAppContext();
        CookieSyncManager.createInstance(context);
        // Callbacks posted to mainHandler run on the UI thread, while saves run on the dedicated
        // I/O thread created next.
        mainHandler = new Handler(context.getMainLooper());
        HandlerThread thread = new HandlerThread("DownloadService IO Thread");
        thread.start();
        ioHandler = new Handler(thread.getLooper());
        synchronized (this) {
            // Guarded by this so writeState and readStateFile, both synchronized, see the file
            // set.
            stateFile = new File(getDir("opera", 0).getAbsolutePath(), "");
        }

        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.opera.android.action.DOWNLOAD_NOTIFICATION_ACTION_BUTTON_CLICKED");
        // The receiver handles connectivity changes and clicks on notification action buttons.
        registerReceiver(connectivityReceiver, filter);
        final SharedPreferences prefs = getPrefs();
        try {
            // Restores events queued in an earlier run; if deserializing fails, the list stays
            // empty.
            ArrayList loaded = (ArrayList) DataUtils.deserialize(prefs.getString("log_events", ""));
            if (loaded != null) {
                logEvents.addAll(loaded);
            }
        } catch (IOException ex) {
        } catch (ClassNotFoundException ex) {
        }

    }

    public void onDestroy() {
        // Scans for any task for which isDoneState holds and stores the negation as
        // download_all_done.
        boolean activeDownloadExists = false;
        final int downloadsSize = downloads.size();
        for (int i = 0; i < downloadsSize; i++) {
            if (isDoneState(((DownloadTask) downloads.valueAt(i)).getStatusCode())) {
                activeDownloadExists = true;
                break;
            }
        }

        SettingsManager.getInstance().setBoolean("download_all_done", !activeDownloadExists);
        unregisterReceiver(connectivityReceiver);
        // Events are committed synchronously because the process is killed right after.
        persistLog(false);
        DownloadNotifier.cancelAll(downloads);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restores from disk only once per instance, and only for a null intent (a sticky restart)
        // or an intent without the boolean extra set to true.
        if (!started && (intent == null || !intent.getBooleanExtra("Oupeng", false))) {
            String state = readStateFile();
            if (!TextUtils.isEmpty(state)) {
                ArrayList jsons = new ArrayList();
                try {
                    JSONObject object = new JSONObject(state);
                    // A parse error part-way keeps the entries read so far; null slots are
                    // skipped.
                    if (!object.isNull("")) {
                        JSONArray array = object.getJSONArray("");
                        for (int i = 0; i < array.length(); ++i) {
                            if (!array.isNull(i)) {
                                jsons.add(array.getJSONObject(i));
                            }
                        }
                    }
                } catch (JSONException e) {
                }

                for (Object jO : jsons) {
                    final WebviewDownloadInfo newDownload = WebviewDownloadInfo.fromJson((JSONObject) jO);
                    if (newDownload != null) {
                        DownloadTask task = addDownload(newDownload);
                        // Only tasks saved as IN_PROGRESS are restarted; all others are just
                        // registered.
                        if (newDownload.state == DownloadStatus.IN_PROGRESS) {
                            startDownload(task);
                        }
                    }
                }

            }
        }

        started = true;
        // START_STICKY asks the system to restart the service after it is killed, with a null
        // intent, which leads to the restore path above.
        return START_STICKY;
    }

    public static DownloadTask createDownload(final DownloadService service, final WebviewDownloadInfo newDownload) {
        return service.addDownload(newDownload);
    }

    public static void resumeDownload(DownloadService service, DownloadTask download) {
        service.startDownload(download);
    }

    public static void enqueueEvent(DownloadService services, StatCategory category, boolean hit, String pageName, String eventName) {
        services.sendOrQueueEvent(category, hit, pageName, eventName, false);
    }

    public static void saveState(DownloadService service, String state) {
        service.writeState(state);
    }

    public static IBinder setRemoteBinder(DownloadService downloadService, IBinder service) {
        downloadService.remoteBinder = service;
        return service;
    }

    /**
     * The flag is set under the lock, and the following save either writes and then stops, or
     * finds nothing changed and stops at once.
     */
    public static void requestStop(DownloadService service) {
        synchronized (service){
            service.stopRequested = true;
        }
        service.scheduleSave();
    }

    public static void pauseInProgress(DownloadService service) {
        final int downloadsSize = service.downloads.size();

        // Calls resume(true) on each task whose status is WAITING; tasks in other states are left
        // as they are.
        for (int i = 0; i < downloadsSize; i++) {
            DownloadTask download = (DownloadTask) service.downloads.valueAt(i);
            if (download.getStatusCode() == DownloadState.WAITING) {
                download.resume(true);
            }
        }
    }
}
