/*
 * EventBus subscriber that closes a dialog when one plugin's download finishes. It reacts only to
 * COMPLETED events whose download is not silent and whose id equals the plugin's key.
 */
package unnamed;

public final class DialogDismissSubscriber {

    final PluginManager owner;
    final Plugin item;
    final ButtonDialog dialog;

    public DialogDismissSubscriber(PluginManager owner, Plugin item, ButtonDialog dialog) {
        this.owner = owner;
        this.item = item;
        this.dialog = dialog;
    }

    @Subscribe
    public final void onDownloadEvent(DownloadStateEvent event) {
        if (event.state == DownloadState2.COMPLETED) {
            if (!event.download.silent && item.getKey().equals(event.download.id)) {
                dialog.dismiss();
            }
        }
    }
}
