/*
 * Runs when the download service binds or unbinds and brings the manager's state in line with it.
 * On connect it stores the binder, sends the callback binder with code 1, and rebuilds items from
 * the JSON list in the reply. It then restarts or resumes downloads as the restoring and
 * refreshPending flags ask, and flushes requests queued while disconnected. Disconnect only clears
 * the stored binder, which makes isConnected false.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import com.opera.android.browser.webview.downloads.WebviewDownloadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DownloadServiceConnection implements ServiceConnection
{
    final WebviewDownloadManager manager;


    DownloadServiceConnection(WebviewDownloadManager manager)
    {
        this.manager = manager;
    }


    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder remote)
    {
        // Stored before any transact call, because transact checks isConnected and would drop the
        // request without it.
        manager.remote = remote;

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Sends the callback binder so the service can reach DownloadBinder.
        data.writeStrongBinder(manager.callbackBinder);
        if (manager.transact(1, data, reply))
        {
            // The service replies with the downloads it already knows about
            String json = reply.readString();
            if (!TextUtils.isEmpty(json))
            {
                List pendingOps = new ArrayList();
                // A parse error stops reading but keeps any entries already collected. Null array
                // entries are skipped.
                try
                {
                    JSONObject dataJson = new JSONObject(json);
                    if (!dataJson.isNull("webview_downloads"))
                    {
                        JSONArray downloads = dataJson.getJSONArray("webview_downloads");
                        for (int i = 0; i < downloads.length(); i++)
                        {
                            if (!downloads.isNull(i))
                            {
                                pendingOps.add(downloads.getJSONObject(i));
                            }
                        }
                    }
                }
                catch (JSONException e)
                {
                }

                for (JSONObject downloadJson : (List<JSONObject>) pendingOps)
                {
                    // Entries that fromJson cannot turn into info are skipped. Restored items use
                    // insert time 0, no confirm and isNew false, so addDownload sorts the list
                    // instead of reporting a start, and ignores ids already in the map.
                    WebviewDownloadInfo info = WebviewDownloadInfo.fromJson(downloadJson);
                    if (info != null)
                    {
                        WebviewDownloadItem download = WebviewDownloadManager.createItem(info, info.path,
                                info.state, info.progress, info.totalSize, info.startTime,
                                info.endPosition);
                        manager.enqueue(download, 0L, false, false);
                    }
                }

                // On the first restore, and only when no resume was requested, downloads listed as
                // in progress are started again.
                if (manager.restoring && !manager.refreshPending)
                {
                    int count = manager.downloads.size();
                    for (int i = 0; i < count; i++)
                    {
                        WebviewDownloadItem download = (WebviewDownloadItem) manager.downloads.valueAt(i);
                        if (download.getState() == DownloadState.IN_PROGRESS)
                        {
                            download.start();
                        }
                    }
                }

                // Cleared so that later reconnects do not restart downloads.
                manager.restoring = false;
                if (manager.refreshPending)
                {
                    DownloadManager2.getInstance().resumeDownloads();
                    manager.refreshPending = false;
                }
            }

            // Queued requests are sent in the order they were added, each removed once addDownload
            // has run.
            for (Iterator it = manager.pendingRequests.iterator(); it.hasNext();)
            {
                if (!manager.isConnected())
                {
                    continue;
                }
                ChunkInfo chunkInfo = (ChunkInfo) it.next();
                manager.addDownload(chunkInfo.item, chunkInfo.bytes, chunkInfo.resumable, true);
                it.remove();
            }
        }

        // data was already recycled by transact; reply is owned here and recycled whether or not
        // the call succeeded.
        reply.recycle();
        manager.connecting = false;
    }


    @Override
    public final void onServiceDisconnected(ComponentName componentName)
    {
        manager.remote = null;
    }
}
