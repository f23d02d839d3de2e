package unnamed;

import android.content.DialogInterface;

/**
 * An {@link DialogInterface.OnClickListener} implementation that dismisses the dialog and runs one
 * of actions in {@link DialogConfig#buttonActions}.
 */
final class ConfigButtonClickListener implements DialogInterface.OnClickListener {

    final DialogConfig config;

    final int index;

    ConfigButtonClickListener(DialogConfig config, int index) {
        this.config = config;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the action runs. index must be valid, and
        // buttonActions[index] must be non-null.
        dialog.dismiss();
        config.buttonActions[index].perform();
    }

}
