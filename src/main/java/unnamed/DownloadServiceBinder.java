/*
 * Binder that turns incoming transaction codes into Runnables posted to DownloadService's main
 * handler, so the work leaves the binder thread. onTransact returns true for every code, known or
 * not.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.opera.android.browser.webview.downloads.DownloadService;
import com.opera.android.browser.webview.downloads.WebviewDownloadInfo;

public final class DownloadServiceBinder extends Binder {

    final DownloadService service;

    public DownloadServiceBinder(DownloadService downloadservice) {
        super();
        service = downloadservice;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            default:
                return true;

            case 1:
                // Code 1 writes the state JSON into the reply at once, then reads the caller's
                // binder and attaches it later through ServiceAttachTask.
                reply.writeString(DownloadService.getStateJson(service));
                IBinder token = data.readStrongBinder();
                DownloadService.getMainHandler(service).post(new ServiceAttachTask(this, token));
                return true;

            case 2:
                WebviewDownloadInfo info = (WebviewDownloadInfo) data.readParcelable(WebviewDownloadInfo.class.getClassLoader());
                // The offset is read only when the flag is nonzero, so the sender must write the
                // fields in this same order.
                boolean shouldAccept = data.readInt() != 0;
                long postPonedOffset = shouldAccept ? data.readLong() : 0L;
                DownloadService.getMainHandler(service).post(new StartDownloadTask(this, info, shouldAccept, postPonedOffset));
                return true;

            case 7:
                // Code 7 requests a stop only when the int it reads is 0.
                boolean destructive = data.readInt() != 0;
                if (!destructive) {
                    DownloadService.requestStop(service);
                }
                return true;
            case 3:
            case 4:
            case 5:
            case 6:
                // Codes 3 to 6 are passed on unchanged as the action of DownloadActionTask.
                int taskId = data.readInt();
                DownloadService.getMainHandler(service).post(new DownloadActionTask(this, taskId, code));
                break;
        }

        return true;
    }
}
