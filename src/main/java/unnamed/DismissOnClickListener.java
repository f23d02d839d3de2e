package unnamed;

import android.content.DialogInterface;

/** An {@link DialogInterface.OnClickListener} implementation that dismisses the dialog. */
final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Used for buttons whose config action is null. It closes the dialog without running an
        // action.
        dialog.dismiss();
    }
}
