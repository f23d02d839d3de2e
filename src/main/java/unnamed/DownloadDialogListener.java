/*
 * Handles the confirmation dialog opened from a plugin item. A positive answer removes that item's
 * plugin.
 */
package unnamed;

import android.content.DialogInterface;

final class DownloadDialogListener implements DialogInterface.OnClickListener {
    final PluginItemView view;

    DownloadDialogListener(PluginItemView pluginItemView) {
        view = pluginItemView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            view.plugin.remove();
        }
        // This runs for either button, so a negative answer only closes the dialog.
        dialog.dismiss();
    }
}
