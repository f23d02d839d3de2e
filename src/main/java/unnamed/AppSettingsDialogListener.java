/*
 * Dialog click handler that always dismisses the dialog first and, only for the positive button,
 * opens the settings screen for this activity's own package.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.opera.android.OperaMainActivity;

public final class AppSettingsDialogListener implements DialogInterface.OnClickListener {
    final OperaMainActivity activity;

    public AppSettingsDialogListener(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        int i = DialogInterface.BUTTON_POSITIVE;
        if (which == i) {
            OperaMainActivity.openPackageSettings((Context) this.activity, this.activity.getPackageName(), (String) null);
        }
    }
}
