/*
 * CheckDialogFactory variant that also shows the text_edit field, whose contents CheckOkListener
 * passes on.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class TextInputDialogFactory extends CheckDialogFactory {
    private final String prefill;

    public TextInputDialogFactory(SimpleCallback callback, boolean showCheckBox, String title, String message, String prefill) {
        super(callback, showCheckBox, title, message, (byte) 0);
        this.prefill = prefill;
    }

    @Override
    public final void configure(ButtonDialog dialog) {
        super.configure(dialog);
        EditText inputField = (EditText) dialog.findViewById(R.id.text_edit);
        inputField.setVisibility(View.VISIBLE);
        // A null or empty prefill leaves the field as inflated. Otherwise the text is set and
        // fully selected, so typing replaces it.
        if (!TextUtils.isEmpty(this.prefill)) {
            inputField.setText(this.prefill);
            inputField.selectAll();
        }
    }
}
