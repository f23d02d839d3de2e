/*
 * Dialog fragment that asks to confirm clearing history; a single ClearDialogListener serves both
 * the yes and no buttons and tells them apart by the button code it receives.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.app.Dialog;
import android.os.Bundle;

public final class ClearHistoryDialog extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ClearDialogListener listener = new ClearDialogListener(this);
        ButtonDialog dialog = new ButtonDialog(getActivity());
        dialog.setMessageFromResource(R.string.history_clear_dialog_text);
        dialog.setPositiveButton(R.string.history_confirm_yes, listener);
        dialog.setNegativeButton(R.string.history_confirm_no, listener);
        return dialog;
    }
}
