/*
 * Download list item backed by a WebviewDownloadInfo, whose unique id keys the manager's map and
 * each command sent to the service. Start, pause, cancel and resume send command codes 3, 4, 5 and
 * 6 through the manager instead of acting locally.
 */
package unnamed;

import com.opera.android.browser.webview.downloads.WebviewDownloadInfo;

import java.io.File;

public final class WebviewDownloadItem extends DownloadItem
{
    public final WebviewDownloadInfo info;
    public long downloadedBytes;


    WebviewDownloadItem(WebviewDownloadInfo info, String path, int statusCode, long progress,
            long size, long createdTime, long endTime)
    {
        super(new File(path));
        this.info = info;

        this.totalSize = size;
        this.lastModified = createdTime;
        this.finishTime = endTime;

        applyState(statusCode);
        // Progress is taken in hundredths and scaled to a fraction, so 50 becomes 0.5.
        setProgress(progress / 100.0);
    }


    @Override
    public final String getKind()
    {
        return info.url;
    }


    @Override
    public final void setState(int statusCode)
    {
        // Every state change resets the received byte count to zero before the base class applies
        // it.
        downloadedBytes = 0;
        super.setState(statusCode);
    }


    @Override
    public final String getMimeType()
    {
        return info.mimeType;
    }


    // The numbers are command codes sent to DownloadService
    @Override
    public final void start()
    {
        WebviewDownloadManager.getInstance().sendCommand(3, info.uniqueId);
    }


    @Override
    public final void pause()
    {
        WebviewDownloadManager.getInstance().sendCommand(4, info.uniqueId);
    }


    @Override
    public final void resume()
    {
        WebviewDownloadManager manager = WebviewDownloadManager.getInstance();
        int downloadId = info.uniqueId;
        if (manager.sendCommand(6, downloadId))
        {
            // The item is dropped from the map only when the command reached the service; when
            // disconnected it stays.
            manager.downloads.remove(downloadId);
        }
    }


    @Override
    public final void cancel()
    {
        WebviewDownloadManager manager = WebviewDownloadManager.getInstance();
        int downloadId = info.uniqueId;
        if (manager.sendCommand(5, downloadId))
        {
            manager.downloads.remove(downloadId);
        }
    }
}
