/*
 * Runs when a client attaches. It stores the client's binder on the service, replays each buffered
 * log event through enqueueEvent, then clears the buffer.
 */
package unnamed;

import android.os.IBinder;

import com.opera.android.browser.webview.downloads.DownloadService;

import java.util.ArrayList;

final class ServiceAttachTask implements Runnable {
    final DownloadServiceBinder outer;
    final IBinder binder;

    ServiceAttachTask(DownloadServiceBinder downloadservicebinder, IBinder binder1) {
        outer = downloadservicebinder;
        binder = binder1;
    }

    @Override
    public final void run() {
        DownloadService.setRemoteBinder(outer.service, binder);
        for (DownloadLogEvent event : (ArrayList<DownloadLogEvent>) DownloadService.getLogEvents(outer.service)) {
            DownloadService.enqueueEvent(outer.service, event.kind, event.flag, event.text1, event.text2);
        }
        // Clearing after the loop keeps the list unchanged while it is iterated, so each buffered
        // event is replayed exactly once.
        DownloadService.clearLogEvents(outer.service);
    }
}
