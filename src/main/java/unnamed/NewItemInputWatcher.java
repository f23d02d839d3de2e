package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches the fields of the new bookmark or folder dialog: OK is enabled only while the field
 * being edited is not empty.
 */
final class NewItemInputWatcher implements TextWatcher {
    final BookmarkManager manager;
    final EntryDialog dialog;

    NewItemInputWatcher(BookmarkManager manager, EntryDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        dialog.setPositiveEnabled(!TextUtils.isEmpty(s));
    }
}
