/*
 * Dialog click listener that requests a download of its plugin when the positive button (-1) is
 * pressed, then dismisses the dialog for any button.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {

    final PluginManager owner;
    final Plugin item;

    public DismissClickListener2(final PluginManager owner, final Plugin item) {
        this.owner = owner;
        this.item = item;
    }

    private void call() {
        PluginManager.requestDownload(item);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            this.call();
        }
        dialog.dismiss();
    }

}
