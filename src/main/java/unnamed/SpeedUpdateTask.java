/*
 * On each timer tick while running with an engine, turns the bytes since the last sample into a
 * speed, reports it, refreshes the notification and moves the sample time.
 */
package unnamed;

final class SpeedUpdateTask implements Runnable {
    final SpeedTimerTask timerTask;

    public final void run() {
        if (timerTask.download.running && timerTask.download.engine != null) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - timerTask.download.lastSampleTime;
            long downloaded = timerTask.download.engine.getDownloadedBytes(false);
            if (downloaded >= 0) {
                // bytes per second since the last sample
                timerTask.download.speed = elapsed > 0 ? downloaded * 1000 / elapsed : -1;
                timerTask.download.listener.onSpeedChanged(timerTask.download.info.uniqueId, timerTask.download.speed);
            }
            DownloadNotifier.updateNotification(timerTask.download);
            timerTask.download.lastSampleTime = currentTimeMillis;
        }
    }

    SpeedUpdateTask(SpeedTimerTask timerTask) {
        this.timerTask = timerTask;
    }
}
