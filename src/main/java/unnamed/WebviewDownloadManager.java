/*
 * Singleton that links browser download requests to a separate download service over a binder.
 * Requests become WebviewDownloadItems that are either sent at once with code 2 or queued in
 * pendingRequests until bindDownloadService connects and DownloadServiceConnection flushes them.
 * The service reports back through DownloadBinder, whose tasks update the downloads map on the
 * main thread. Requests with isPcs go to PcsDownloadManager instead. Every binder call goes
 * through transact, which recycles the parcel and drops the call when disconnected.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.OperaMainActivity;
import com.opera.android.browser.webview.downloads.DownloadService;
import com.opera.android.browser.webview.downloads.WebviewDownloadInfo;
import com.opera.android.downloads.DownloadConfirmDialog;
import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WebviewDownloadManager
{
    private static final WebviewDownloadManager instance = new WebviewDownloadManager();
    /**
     * Set by the continue dialog so the next connection resumes downloads, and cleared after that.
     */
    boolean refreshPending;
    /**
     * When true at connect time, in-progress downloads in the service's list are started again. It
     * is cleared after the first connection that returns a list.
     */
    public boolean restoring;
    /**
     * Service binder, null until connected and after a disconnect.
     */
    IBinder remote;
    /**
     * Guards against a second bind while one is in flight. It is cleared in onServiceConnected or
     * when starting or binding fails.
     */
    boolean connecting;
    public boolean ready;

    private final ServiceConnection serviceConnection = new DownloadServiceConnection(this);
    /**
     * ChunkInfo requests waiting for a connection, flushed in insertion order.
     */
    final List pendingRequests = new ArrayList();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Downloads by unique id, shared with the main-thread tasks posted by callbackBinder.
     */
    final SparseArray downloads = new SparseArray();
    /**
     * Handed to the service on connect so it can call back with updates.
     */
    final IBinder callbackBinder = new DownloadBinder(this);


    private WebviewDownloadManager()
    {
        EventBus.register(new DownloadEventListener(this, (byte) 0), ExecutorRole.Main);
    }


    public static WebviewDownloadManager getInstance()
    {
        return instance;
    }


    // Shows the message that belongs to a download error
    static void showErrorToast(DownloadErrorType error)
    {
        // -1 is passed through for error types that have no message.
        int messageId = -1;
        switch (error)
        {
            case FILE_IOEXCEPTION:
                messageId = 2131296669;
                break;
            case NET_IOEXCEPTION:
                messageId = 2131296670;
                break;
            case NET_WIFI_IS_OFF:
                messageId = 2131297103;
                break;
            case FILE_BROKEN:
                messageId = 2131296671;
                break;
            default:
                break;
        }
        unnamed.DownloadHelper.showToast(messageId);
    }


    static boolean shouldNotifyOnMobileData()
    {
        // True only when the data-free notice setting is on and WebPassPlans reports it enabled.
        // Callers then show the notice dialog before starting.
        return SettingsManager.getInstance().isSettingOn("download_notification_in_data_free_mode")
                && WebPassPlans.getInstance().isWebPassEnabled();
    }


    public final void requestDownload(String referrer, String contentDisposition, String suggestedFilename,
            String uri, String userAgent, long size)
    {
        // Without external storage, a message dialog is posted and nothing is downloaded.
        if (!DeviceInfo2.isExternalStorageAvailable())
        {
            MessageDialogFactory messageDialogFactory = new MessageDialogFactory(-1, R.string.toast_no_external_storage);
            EventBus.post(new ItemWrapper(messageDialogFactory));
        }
        else if (SettingsManager.getInstance().isSettingOn("download_confirm"))
        {
            // With confirmation on, the guessed name is shown in a dialog, and
            // DownloadNameCallback starts the download with the chosen name.
            String newFilename = unnamed.DownloadHelper.guessFileName(uri, contentDisposition, userAgent);
            DownloadConfirmDialog dialog = new DownloadConfirmDialog(newFilename, size,
                    new DownloadNameCallback(this, uri, referrer, contentDisposition,
                            suggestedFilename, userAgent, size));
            unnamed.DownloadHelper.showDialog(dialog);
        }
        else if (unnamed.DownloadHelper.hasEnoughSpace(size))
        {
            // Without confirmation, the download starts only if hasEnoughSpace allows the size;
            // otherwise nothing happens here.
            createDownload(null, null, false, referrer, contentDisposition, suggestedFilename, uri,
                    userAgent, size, null, false);
        }
    }


    public final DownloadItem startDownload(String filename, String suggestedName, String filenameEncoding)
    {
        // Marks the name as confirmed, with size -1 and most other fields null, and isPcs false,
        // so it always takes the local branch.
        return createDownload(filename, null, true, null, suggestedName, filenameEncoding, null,
                null, -1, null, false);
    }


    /**
     * Builds a download either for PcsDownloadManager or locally. Local downloads return the new
     * item, which may still be waiting for the notice dialog or a connection. The PCS branch
     * returns null.
     */
    public final DownloadItem createDownload(String filename, String path, boolean filenameConfirmed,
            String compatibilityInfo, String suggestedName, String filenameEncoding, String relativeReferrer,
            String uri, long size, String postedData, boolean isPcs)
    {
        WebviewDownloadItem download = null;

        if (isPcs)
        {
            PcsDownloadManager manager = PcsDownloadManager.getInstance();
            // When not authorized, a retry with id -1 is stored in refreshActions.
            if (!manager.isAuthorized())
            {
                // The remote path is /apps/, then a fixed folder name, then the file name.
                AddTaskRetry download2 = new AddTaskRetry(manager, -1, suggestedName,
                        (new StringBuilder()).append("/apps/").append("\u6b27\u670b\u6d4f\u89c8\u5668").append("/").append(filename).toString(),
                        uri, size, null);
                manager.refreshActions.add(download2);
            }
            else
            {
                DownloadTask3 task = new DownloadTask3(suggestedName,
                        (new StringBuilder()).append("/apps/").append("\u6b27\u670b\u6d4f\u89c8\u5668").append("/").append(filename).toString(),
                        size, TaskState.PENDING);
                manager.addActiveTask(task);
                // When offline, the task is still added as active and a retry keyed by its id
                // waits in loginActions. When online, it is submitted at once.
                if (!DeviceInfo.isNetworkConnected(DeviceInfo2.getAppContext()))
                {
                    AddTaskRetry download3 = new AddTaskRetry(manager, task.getId(), suggestedName,
                                    (new StringBuilder()).append("/apps/").append("\u6b27\u670b\u6d4f\u89c8\u5668").append("/").append(filename).toString(),
                            uri, size, null);
                    manager.loginActions.add(download3);
                }
                else
                {
                    manager.addTask(task, null);
                }
            }
        }
        else
        {
            // An empty filename is replaced by a name guessed from the request fields.
            WebviewDownloadInfo downloadInfo = new WebviewDownloadInfo(suggestedName,
                    compatibilityInfo,
                    TextUtils.isEmpty(filename) ? unnamed.DownloadHelper.guessFileName(relativeReferrer, suggestedName, uri) : filename,
                    filenameConfirmed, filenameEncoding, size);

            // Path, MIME type and tag are set only when non-empty; otherwise the info keeps its
            // own values.
            if (!TextUtils.isEmpty(path))
            {
                downloadInfo.setPath(path);
            }

            if (!TextUtils.isEmpty(uri))
            {
                downloadInfo.mimeType = uri;
            }

            if (!TextUtils.isEmpty(postedData))
            {
                downloadInfo.tag = postedData;
            }

            download = createItem(downloadInfo, downloadInfo.path, downloadInfo.state, downloadInfo.progress,
                    downloadInfo.totalSize, downloadInfo.startTime, downloadInfo.endPosition);

            Runnable runnable = new StartDownloadTask2(this, download);

            // With the notice on, StartDownloadTask2 runs only if the user presses the positive
            // button; otherwise it runs at once.
            if (shouldNotifyOnMobileData())
            {
                showConfirmDialog(runnable);
            }
            else
            {
                runnable.run();
            }
        }
        return download;
    }


    /**
     * Shows the data-free notice dialog on the main activity. One listener serves both buttons,
     * and onConfirm runs only for the positive one.
     */
    final void showConfirmDialog(Runnable onConfirm)
    {
        OperaMainActivity mainActivity = DeviceInfo2.getMainActivity();
        ButtonDialog builder = new ButtonDialog(mainActivity);
        LayoutInflater inflater = LayoutInflater.from(mainActivity);

        builder.setTitle(R.string.wp_main_tab_title);
        DataFreeDialogClickListener listener = new DataFreeDialogClickListener(this, builder, onConfirm);
        builder.setPositiveButton(R.string.download_button, listener);
        builder.setNegativeButton(R.string.webpass_cancel, listener);

        View dialogView = inflater.inflate(R.layout.common_dialog_content_with_checkbox, null);
        builder.removeContentPadding();
        TextView messageView = (TextView) dialogView.findViewById(R.id.common_content_tv);
        messageView.setText(R.string.download_notifyhint_dialog);

        builder.setCustomView(dialogView);
        builder.setOnShowListener(new DialogShowListener(this, builder));
        builder.show();
    }


    static WebviewDownloadItem createItem(WebviewDownloadInfo info, String filePath,
            DownloadStatus status, long progress, long size, long startTime, long endTime)
    {
        return new WebviewDownloadItem(info, filePath, DownloadStatus.toStatusCode(status),
                progress, size, startTime, endTime);
    }


    /**
     * Sends the item with code 2, then adds it to both maps only if the call reached the service
     * and the id is new. New items are reported as started; restored ones are sorted into the list
     * instead. Either way a DownloadAddedEvent is posted.
     */
    final void addDownload(WebviewDownloadItem download, long insertTime, boolean didConfirm,
            boolean isNew)
    {
        int downloadId = download.info.uniqueId;

        // Payload order is info, then the confirm flag as 0 or 1, then the insert time.
        Parcel in = Parcel.obtain();
        in.writeParcelable(download.info, 0);
        in.writeInt(didConfirm ? 1 : 0);
        in.writeLong(insertTime);
        if (transact(2, in, null)
                && downloads.get(downloadId) == null)
        {
            downloads.put(downloadId, download);
            DownloadManager2 manager = DownloadManager2.getInstance();
            // Inserted at the front, so a new download appears first without sorting.
            manager.downloads.add(0, download);
            if (!isNew)
            {
                Collections.sort(manager.downloads);
            }
            else
            {
                DownloadManager2.reportDownloadStarted(download.getKind());
            }
            EventBus.post(new DownloadAddedEvent(download, isNew));
        }
    }


    /**
     * Returns true when the request was sent at once and false when it was queued.
     * StartDownloadTask2 then binds the service on false.
     */
    final boolean enqueue(WebviewDownloadItem download, long insertTime, boolean didConfirm,
            boolean isNew)
    {
        boolean sent = true;
        if (!isConnected())
        {
            pendingRequests.add(new ChunkInfo(download, insertTime, didConfirm));
            sent = false;
        }
        else
        {
            addDownload(download, insertTime, didConfirm, isNew);
        }
        return sent;
    }


    /**
     * Sends a one-int command carrying the download id. False means disconnected or the remote
     * call threw.
     */
    final boolean sendCommand(int action, int downloadId)
    {
        Parcel in = Parcel.obtain();
        in.writeInt(downloadId);
        return transact(action, in, null);
    }


    /**
     * When disconnected this returns false without sending. It always recycles in, so callers
     * must not reuse it. out stays owned by the caller.
     */
    boolean transact(int action, Parcel in, Parcel out)
    {
        boolean result = false;
        if (!isConnected())
        {
            if (in != null)
            {
                in.recycle();
            }
            return result;
        }

        try
        {
            // A RemoteException leaves result false, and the finally block recycles in either way.
            remote.transact(action, in, out, 0);
            result = true;
        }
        catch (RemoteException e)
        {
        }
        finally
        {
            if (in != null)
            {
                in.recycle();
            }
        }

        return result;
    }


    public final boolean isConnected()
    {
        // A stored binder whose process has died counts as disconnected.
        return remote != null && remote.isBinderAlive();
    }


    public final void bindDownloadService()
    {
        // Does nothing while a bind is in flight or already connected.
        if (!connecting && !isConnected())
        {
            Context appContext = DeviceInfo2.getAppContext();
            Intent i = new Intent(appContext, DownloadService.class);
            i.putExtra("Oupeng", true);
            // Set before starting, and reset if the service cannot be started or bound, so a later
            // call can try again.
            connecting = true;
            // startService returns null when the service cannot be found. bindService then uses
            // BIND_AUTO_CREATE to create the service if needed and BIND_ABOVE_CLIENT to rank it
            // above this client.
            if (appContext.startService(i) == null)
            {
                connecting = false;
            }
            else if (!appContext.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE
                    | Context.BIND_ABOVE_CLIENT))
            {
                connecting = false;
            }
        }
    }
}
