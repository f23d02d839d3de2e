/*
 * Timer callback, run off the main thread, that only posts a SpeedUpdateTask to the download's
 * main handler.
 */
package unnamed;

import java.util.TimerTask;

final class SpeedTimerTask extends TimerTask {
    final DownloadTask download;

    public final void run() {
        download.mainHandler.post(new SpeedUpdateTask(this));
    }

    SpeedTimerTask(DownloadTask con) {
        this.download = con;
    }
}
