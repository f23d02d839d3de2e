/*
 * Styles the dialog's positive button once the dialog is shown, giving it the dialog_button_text
 * color list and the dialog_button background.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

import com.opera.android.OperaMainActivity;

public final class DialogButtonStyleListener implements DialogInterface.OnShowListener {
    final OperaMainActivity activity;
    final ButtonDialog dialog;

    public DialogButtonStyleListener(OperaMainActivity activity, ButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The button comes from the dialog given to the constructor, not the onShow argument; when
        // it returns null the dialog is left unstyled.
        Button positiveButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(this.activity.getBaseContext()
                    .getResources()
                    .getColorStateList(R.color.dialog_button_text));
            positiveButton.setBackgroundResource(R.drawable.dialog_button);
        }
    }
}
