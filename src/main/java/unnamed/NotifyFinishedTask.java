/*
 * Runnable that has the saver write its archive, posted to the WebView's thread once the page
 * script finishes.
 */
package unnamed;

final class NotifyFinishedTask implements Runnable {

    final SaveBridge par;

    NotifyFinishedTask(SaveBridge par) {
        this.par = par;
    }

    @Override
    public final void run() {
        par.owner.writeArchive();
    }
}
