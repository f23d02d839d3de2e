package unnamed;

import android.content.DialogInterface;

/**
 * The buttons of the data-savings toggle confirmation: the positive one performs the toggle,
 * either one closes the dialog.
 */
public final class ConfirmDialogListener2 implements DialogInterface.OnClickListener {
    final WebPassPlans plans;
    final Runnable toggle;

    public ConfirmDialogListener2(WebPassPlans plans, Runnable toggle) {
        this.plans = plans;
        this.toggle = toggle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            toggle.run();
        }
        dialog.dismiss();
    }
}
