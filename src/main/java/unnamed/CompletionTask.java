/*
 * Handles a download the service reports as finished, running on the main thread. The download is
 * looked up by id in the manager's map, so an id that is not there is ignored.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

import java.io.File;

final class CompletionTask implements Runnable
{
    final WebviewDownloadManager manager;
    final int downloadId;


    CompletionTask(WebviewDownloadManager manager, int downloadId)
    {
        this.manager = manager;
        this.downloadId = downloadId;
    }


    @Override
    public final void run()
    {
        WebviewDownloadItem download = (WebviewDownloadItem) manager.downloads.get(downloadId);
        if (download != null)
        {
            DownloadManager2 downloadManager = DownloadManager2.getInstance();
            // Only downloads with a package name are handled, and only while the main activity
            // shows no dialog.
            if (download.packageName != null
                    && !OperaMainActivity.getDialogState(DeviceInfo2.getMainActivity()).showing)
            {
                File file = download.getFile();
                // The icon is read from the file once and kept, so a download that already has an
                // icon skips the read.
                if (file != null && download.getIcon() == null)
                {
                    download.setIcon(CommonUtils.getApkIcon(DeviceInfo2.getAppContext(), file.getPath()));
                }

                // The level is shifted down by one to index stateMap. A mapped value of 1 queues a
                // prompt, 2 does nothing, and any other value shows the dialog now.
                switch (ViewStateMaps.stateMap[BannerManager.getLevel() - 1])
                {
                    case 1:
                        downloadManager.pendingPrompts.add(download);
                        break;

                    case 2:
                        break;

                    default:
                        downloadManager.showMissingFileDialog(download);
                        break;
                }
            }
        }
    }
}
