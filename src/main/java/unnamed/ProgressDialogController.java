/*
 * Shows font-data progress as a modal horizontal ProgressDialog on the given Activity. start
 * creates and shows the dialog before the poller's first run, so isShowing is already true when
 * polling begins. cancel dismisses the dialog and stops polling.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogController extends ProgressController {

    private final Activity activity;
    private ProgressDialog dialog;

    public ProgressDialogController(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void cancel() {
        if (isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.cancel();
    }

    @Override
    public final boolean isShowing() {
        return dialog != null;
    }

    @Override
    public final void start(int maxProgress) {
        // start must not be called while a dialog is still showing; call cancel first.
        assert !isShowing();
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(activity.getResources().getString(2131296473));
        dialog.setMessage(activity.getResources().getString(2131296611));
        dialog.setMax(maxProgress);
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        // The user cannot close the dialog by Back or by touching outside it; only cancel removes
        // it.
        dialog.setCancelable(false);
        dialog.show();
        // This call must follow show(), because the poller only sets progress and reschedules
        // while isShowing returns true.
        super.start(maxProgress);
    }

    @Override
    public final void setProgress(int progress) {
        // This is valid only between start and cancel, while dialog is non-null.
        dialog.setProgress(progress);
    }
}
