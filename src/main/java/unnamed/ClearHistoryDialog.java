package unnamed;

import android.app.Dialog;

/**
 * Confirmation dialog for the start-page tab. Yes and no share one listener, which clears history
 * only on yes.
 */
public final class ClearHistoryDialog extends BaseDialogFragment {
    @Override
    public final Dialog createDialog() {
        ClearDialogListener listener = new ClearDialogListener(this);
        ButtonDialog dialog = new ButtonDialog(activity);
        dialog.setMessageFromResource(R.string.history_clear_dialog_text);
        dialog.setPositiveButton(R.string.history_confirm_yes, listener);
        dialog.setNegativeButton(R.string.history_confirm_no, listener);
        return dialog;
    }
}
