/*
 * Keeps the rename dialog's OK button enabled only while the name field holds text, so an empty
 * title can't be confirmed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class NameTextWatcher implements TextWatcher {

    final SavedPagesFragment fragment;

    NameTextWatcher(SavedPagesFragment savedPagesFragment) {
        super();
        this.fragment = savedPagesFragment;
    }

    @Override
    public final void afterTextChanged(Editable editableText) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the field rather than charSequence; both hold the same text. renameDialog already
        // exists when this first fires, because showRenameDialog creates it before calling
        // setText.
        boolean textEmpty = TextUtils.isEmpty(fragment.nameInput.getText());
        ButtonDialog dialog = fragment.renameDialog;
        dialog.setPositiveEnabled(!textEmpty);
    }
}
