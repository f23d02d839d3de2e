/*
 * On cancel, clears the activity's tab-limit-dialog-shown flag and then runs its dismissal
 * handling, the same two steps NewTabDialogListener performs after any button.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.OperaMainActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final OperaMainActivity activity;

    public DialogCancelListener(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        OperaMainActivity.setTabLimitDialogShown(this.activity, false);
        OperaMainActivity.onTabLimitDialogDismissed(this.activity);
    }
}
