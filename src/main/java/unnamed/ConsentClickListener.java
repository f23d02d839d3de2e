/*
 * Handles Allow and Block for the consent dialog. The callback learns the choice first. If the
 * remember box is checked, the origin is then added to a settings string set before the dialog
 * closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.settings.SettingsManager;

import java.util.Set;

final class ConsentClickListener implements DialogInterface.OnClickListener {
    final ConsentDialogFactory factory;

    ConsentClickListener(ConsentDialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            this.factory.callback.onAllow();
        } else {
            this.factory.callback.onBlock();
        }
        if (this.factory.checked) {
            // Allow (-1) stores under enableKey; Block stores under disableKey.
            String key = which == -1 ? this.factory.enableKey : this.factory.disableKey;
            Set<String> origins = SettingsManager.getInstance().getStringSet(key);
            assert !origins.contains(this.factory.origin);
            origins.add(this.factory.origin);
            SettingsManager.getInstance().setStringSet(key, origins);
        }
        dialog.dismiss();
    }
}
