package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * A {@link View.OnClickListener} implementation that forwards the call to a real listener with the
 * dialog reference and the identifier of the button.
 */
final class ButtonClickForwarder implements View.OnClickListener {

    final DialogButtonController owner;
    final DialogInterface.OnClickListener listener;

    ButtonClickForwarder(DialogButtonController dialogButtonController, DialogInterface.OnClickListener onClickListener) {
        owner = dialogButtonController;
        listener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // Passes the owning dialog and its BUTTON_POSITIVE or BUTTON_NEGATIVE id, as
        // DialogInterface listeners expect. listener must be non-null.
        listener.onClick(owner.dialog, owner.whichButton);
    }

}
