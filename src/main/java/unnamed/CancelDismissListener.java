package unnamed;

import android.content.DialogInterface;

/** An {@link DialogInterface.OnCancelListener} implementation that dismisses the dialog. */
final class CancelDismissListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        // OperaAlertDialog.show installs this, so every cancel ends in a dismiss.
        dialog.dismiss();
    }
}
