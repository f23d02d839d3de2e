/*
 * Singleton that drives remote downloads. It holds the access and refresh tokens, lists of active,
 * completed, failed and waiting tasks, and queues of deferred Runnables. Responses arrive through
 * mainHandler, so the shared fields are used on the main thread. startTask sends add_task;
 * AddTaskCallback records the remote id, and PollTasksRunnable queries each second until the task
 * leaves activeTasks. Work blocked on auth waits in refreshActions, on connectivity in
 * loginActions, and on error 36013 in waitingTasks. runAll drains each queue when its condition
 * clears.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.opera.android.OperaMainActivity;
import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PcsDownloadManager {

    /**
     * Built when the class loads. The constructor reads preferences through the main activity, so
     * that activity must already exist.
     */
    private static PcsDownloadManager instance = new PcsDownloadManager();

    String accessToken;
    private boolean connected;
    final List completedTasks;
    boolean authPending;
    boolean loggedIn;
    private long lastPollTime;
    private final BusEventHandler eventHandler;
    final List failedTasks;
    final Handler mainHandler;
    final List activeTasks;
    public final List loginActions;
    private long pollStartTime;
    boolean polling;
    final SharedPreferences prefs;
    boolean refreshPending;
    String refreshToken;
    public final List refreshActions;
    /**
     * Counts add-task transport failures in a row, shared by all tasks. AddTaskCallback resets it
     * on any success.
     */
    int retryCount;
    private boolean syncing;
    ProxyServerThread workerThread;
    /**
     * Holds deferred AddTaskRetry runnables. They are released when a task finishes, fails or
     * receives a remote id.
     */
    final List waitingTasks;

    public static PcsDownloadManager getInstance() {
        return instance;
    }

    private PcsDownloadManager() {
        lastPollTime = -1L;
        pollStartTime = -1L;
        completedTasks = new ArrayList();
        failedTasks = new ArrayList();
        activeTasks = new ArrayList();
        waitingTasks = new ArrayList();
        loginActions = new ArrayList();
        refreshActions = new ArrayList();
        eventHandler = new BusEventHandler(this, (byte)0);
        mainHandler = new Handler(Looper.getMainLooper());
        prefs = DeviceInfo2.getMainActivity().getSharedPreferences("PCSDownloadManager", 0);
        // Tokens are restored only when the setting is on. If either one is missing, logout runs,
        // but it acts only when the refresh token is non-null.
        if (SettingsManager.getInstance().isSettingOn("download_pcs")) {
            accessToken = prefs.getString("pcs_access_token", null);
            refreshToken = prefs.getString("pcs_refresh_token", null);
            if (accessToken == null || refreshToken == null)
                logout();
        }
        EventBus.register(eventHandler, ExecutorRole.Main);
    }

    /**
     * Copies the list and clears it before running. Runnables that queue themselves again land in
     * the emptied list, so they wait for the next drain instead of running again in this pass.
     */
    static void runAll(List list) {
        if (!list.isEmpty()) {
            List list1 = new ArrayList(list);
            list.clear();
            for (Iterator iterator = list1.iterator(); iterator.hasNext(); ((Runnable) iterator.next()).run());
        }
    }

    final void request(String s, int i, HttpCallbackBase httpcallbackbase) {
        HttpRequest2 httprequest = new HttpRequest2(DeviceInfo2.getAppContext(), s);
        httprequest.method = i;
        // Callbacks are delivered through mainHandler, which keeps the shared state on the main
        // thread.
        httprequest.setCallback(httpcallbackbase, mainHandler);
        httprequest.send();
    }

    final void clearState() {
        waitingTasks.clear();
        loginActions.clear();
        refreshActions.clear();
    }

    public final void logout() {
        // A null refresh token means the manager is already logged out, so repeated calls do
        // nothing. failedTasks and its saved copy are kept.
        if (refreshToken != null) {
            accessToken = null;
            refreshToken = null;
            syncing = false;
            connected = false;
            refreshPending = false;
            authPending = false;
            completedTasks.clear();
            activeTasks.clear();
            clearState();
            SettingsManager.getInstance().setBoolean("download_pcs", false);
            EventBus.post(new LogoutEvent());
        }
    }

    public final void addActiveTask(DownloadTask3 task) {
        activeTasks.add(task);
        EventBus.post(new DownloadTaskItem(task));
    }

    // Starts a login or a token refresh when needed; true only when requests can be sent right away.
    public final boolean isAuthorized() {
        // While a login or refresh is running, callers must queue their work. The callback that
        // clears authPending then runs refreshActions.
        if(authPending)
            return false;

        if (refreshToken == null) {
            OperaMainActivity activity = DeviceInfo2.getMainActivity();
            // With a network, a SettingsHolder carrying a LoginCallback is posted to start login.
            // Without one, a toast is shown, a failure event is posted and the queued actions are
            // dropped.
            if(DeviceInfo.isNetworkConnected(activity))
                EventBus.post(new SettingsHolder(new LoginCallback(this)));
            else {
                ThemedToast.makeText(activity, 0x7f0903d5, ThemedToast.LENGTH_SHORT).show();
                mainHandler.post(new NotifyAuthFailure(this));
                clearState();
            }
            return false;
        }

        // refreshPending is set when a reply reported error 110 or 111. The refresh starts here,
        // and the caller's work waits for it.
        if(refreshPending) {
            refreshToken();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rewrites the whole failed list each time as one JSON string under pcs_failed_downloads. An
     * empty list writes an empty array.
     */
    final void saveFailedTasks() {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            JSONObject jsonobject = new JSONObject();
            JSONArray jsonarray = new JSONArray();
            for (Iterator iterator = failedTasks.iterator(); iterator.hasNext(); ) {
                DownloadTask3 downloadtask = (DownloadTask3) iterator.next();
                FailedDownloadRecord faileddownloadrecord = new FailedDownloadRecord(downloadtask.sourceUrl, downloadtask.savePath, downloadtask.totalSize);
                jsonarray.put(faileddownloadrecord.toJson());
            }

            jsonobject.put("failed", jsonarray);
            editor.putString("pcs_failed_downloads", jsonobject.toString());
            editor.apply();
        } catch (JSONException jsonexception) {
            assert false;
        }
    }

    final void refreshToken() {
        // authPending guards login and refresh together, so a second call while either is running
        // does nothing.
        if(!authPending) {
            authPending = true;
            String url = (new StringBuilder("https://login.example/auth/refresh/baidu/?refresh_token=")).append(refreshToken).toString();
            request(url, HttpMethod.GET, new RefreshTokenCallback(this));
        }
    }

    public final void startTask(DownloadTask3 downloadTask) {
        if(!isAuthorized()) {
            // The task waits in a DelayedCallback on refreshActions until login or refresh
            // succeeds.
            refreshActions.add(new DelayedCallback(this, downloadTask));
            return;
        }

        // Removing the task from the failed list and saving first keeps a retried task out of the
        // stored list.
        failedTasks.remove(downloadTask);
        saveFailedTasks();
        activeTasks.add(downloadTask);
        downloadTask.setTaskState(TaskState.IN_PROGRESS);
        addTask(downloadTask, null);
    }

    /**
     * Sends add_task with the current access token and the URL-encoded source and save paths.
     * AddTaskCallback handles the reply and gets the task's id, so it can check that the task is
     * still active.
     */
    public final void addTask(DownloadTask3 downloadTask, TaskCallback taskCallback) {
        long l = downloadTask.getId();
        String sourceUrl = downloadTask.sourceUrl;
        String savePath = downloadTask.savePath;
        String mime = downloadTask.getMimeType();
        long totalBytes = downloadTask.totalSize;
        String encodedSourceUrl = UrlUtils.urlEncode(sourceUrl);
        String encodedSavePath = UrlUtils.urlEncode(savePath);
        String url = (new StringBuilder("https://pcs.baidu.com/rest/2.0/pcs/services/cloud_dl?method=add_task&access_token=")).append(accessToken).append("&source_url=").append(encodedSourceUrl).append("&save_path=").append(encodedSavePath).toString();
        request(url, HttpMethod.GET, new AddTaskCallback(this, taskCallback, l, sourceUrl, savePath, mime, totalBytes, taskCallback, downloadTask));
    }
}
