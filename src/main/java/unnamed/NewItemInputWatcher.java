/*
 * Text watcher for a bookmark manager's entry dialog that keeps the positive button enabled only
 * while the typed text has a non-whitespace character.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class NewItemInputWatcher implements TextWatcher {
    final BookmarkManager owner;
    final EntryDialog dialog;

    NewItemInputWatcher(BookmarkManager owner, EntryDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes input of only spaces, such as "  ", count as empty.
        dialog.setPositiveEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
