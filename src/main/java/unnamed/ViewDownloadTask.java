/*
 * Opens the downloads view by posting a ShowDownloadsEvent with a null argument on EventBus.
 */
package unnamed;

final class ViewDownloadTask implements Runnable {
    final GameCenterJsInterface owner;
    
    ViewDownloadTask(GameCenterJsInterface owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventBus.post(new ShowDownloadsEvent(null));
    }
}
