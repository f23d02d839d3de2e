/*
 * Runnable that handle posts to the UI thread so the dialog is built there; it reaches the private
 * showDialogIfNeeded through the static showDialog.
 */
package unnamed;

final class ShowDialogTask implements Runnable {
    final MarketingConfig config;
    final ExternalMarketingManager manager;

    ShowDialogTask(ExternalMarketingManager manager, MarketingConfig config) {
        this.manager = manager;
        this.config = config;
    }

    @Override public final void run() {
        ExternalMarketingManager.showDialog(manager, config);
    }
}
