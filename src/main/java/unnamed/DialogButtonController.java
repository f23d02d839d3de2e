/*
 * Holds one dialog button's label and listener until the dialog supplies the Button, then applies
 * them; clicks reach the listener through ButtonClickForwarder with the owning dialog and
 * whichButton.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

final class DialogButtonController {

    final OperaAlertDialog dialog;
    private Button button;
    private CharSequence text;
    private DialogInterface.OnClickListener listener;
    final int whichButton;
    private boolean enabled;

    public DialogButtonController(OperaAlertDialog d, int which) {
        dialog = d;
        enabled = true;
        whichButton = which;
    }

    /**
     * A label stored earlier by bindButton is bound now; with no stored label the button keeps the
     * text and visibility from its layout.
     */
    final void setButton(Button button) {
        this.button = button;
        if (text != null) {
            bindButton(text, listener);
        }
        enabled = enabled;
        if (this.button != null) {
            this.button.setEnabled(enabled);
        }
    }

    /**
     * Once a button is attached, text and listener go straight to it and are not kept, so they are
     * not replayed by a later setButton.
     */
    final void bindButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(new ButtonClickForwarder(this, listener));
        } else {
            this.text = text;
            this.listener = listener;
        }
    }

}
