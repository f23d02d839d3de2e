/*
 * Broadcast receiver tied to a DownloadService. It reacts to two actions: a connectivity change,
 * and a tap on a download notification's action button.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.opera.android.browser.webview.downloads.DownloadService;

public final class  DownloadReceiver extends BroadcastReceiver {
    final DownloadService service;

    private DownloadReceiver(DownloadService downloadservice) {
        super();
        service = downloadservice;
    }

    public DownloadReceiver(DownloadService downloadservice, byte byte0) {
        this(downloadservice);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // DownloadService.pauseInProgress runs only when the network is connected; losing the
        // connection does nothing here.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            if (DeviceInfo.isNetworkConnected(DeviceInfo2.getAppContext())) {
                DownloadService.pauseInProgress(service);
            }
        } else if ("com.opera.android.action.DOWNLOAD_NOTIFICATION_ACTION_BUTTON_CLICKED".equals(intent.getAction())) {
            // A missing taskId extra reads as 0, and an id not in the download map is ignored.
            int taskId = intent.getIntExtra("taskId", 0);
            DownloadTask task = (DownloadTask) DownloadService.getDownloads(service).get(taskId);
            if (task != null) {
                // Through ReceiverStateMap, an IN_PROGRESS task is paused and a waiting, paused or
                // failed one is resumed; COMPLETED maps to 0 and is left alone.
                switch (ReceiverStateMap.stateOrdinalMap[task.getStatusCode() - 1]) {
                    default:
                        break;
                    case 1:
                        task.pause(false, -1);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        task.resume(false);
                        break;
                }
            }
        }
    }
}
