/*
 * Click listener for a plugin action dialog. On the positive button (-1), it installs the plugin
 * if its download record exists and is complete, and otherwise starts a download and requests one.
 * The dialog is dismissed for any button.
 */
package unnamed;

import android.content.DialogInterface;

public final class ItemActionClickListener implements DialogInterface.OnClickListener {

    final PluginManager owner;
    final Plugin item;

    public ItemActionClickListener(PluginManager owner, Plugin item) {
        this.owner = owner;
        this.item = item;
    }

    /**
     * Works through PluginManager.getInstance() rather than the owner field.
     */
    private void call() {
        PluginDownload download = PluginManager.getInstance().getDownloadRecord(this.item);
        if ((download != null) && (download.isComplete())) {
            PluginManager.getInstance().installPlugin(this.item);
        } else {
            PluginManager.getInstance().startDownloadFor(this.item);
            PluginManager.requestDownload(this.item);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            this.call();
        }
        dialog.dismiss();
    }
}
