/*
 * Keeps the dialog's positive button enabled only while the input holds at least one character,
 * checked again on every text change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class InputEnablingWatcher implements TextWatcher {
    final InputDialog dialog;

    public InputEnablingWatcher(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // E.g. deleting the last character leaves an empty string and disables the button; typing
        // one enables it again.
        this.dialog.setPositiveEnabled(!TextUtils.isEmpty(s.toString()));
    }
}
