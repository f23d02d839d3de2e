/*
 * Unregisters its target from the EventBus when the dialog is dismissed, tying the subscriber's
 * registration to the dialog's lifetime.
 */
package unnamed;

import android.content.DialogInterface;

public final class ReleaseOnDismissListener implements DialogInterface.OnDismissListener {

    final PluginManager owner;
    final Object target;

    public ReleaseOnDismissListener(final PluginManager owner, final Object target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.unregister(target);
    }
}
