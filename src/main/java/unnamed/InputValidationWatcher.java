/*
 * Keeps the edit dialog's positive button enabled only while the input is complete. The title must
 * be non-empty, and for a SearchHistoryEntry the url must be non-empty too, while folders need
 * only a title. The watcher is attached to both fields and called once by showEditDialog to set
 * the initial state.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

final class InputValidationWatcher implements TextWatcher {

    InputValidationWatcher(BookmarkManager manager, EditText titleInput, BookmarkEntry data, EditText urlInput, EntryDialog dialog) {
        this.manager = manager;
        this.titleInput = titleInput;
        this.data = data;
        this.urlInput = urlInput;
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        boolean flag;
        // The non-short-circuit & evaluates both sides. The result depends only on the two fields'
        // current text, not on the arguments, which lets showEditDialog call it with placeholder
        // values.
        if (!TextUtils.isEmpty(titleInput.getText()) & (!(data instanceof SearchHistoryEntry) || !TextUtils.isEmpty(urlInput.getText())))
            flag = true;
        else
            flag = false;
        dialog.setPositiveEnabled(flag);
    }

    final BookmarkEntry data;
    final EditText titleInput;
    final EditText urlInput;
    final EntryDialog dialog;
    final BookmarkManager manager;
}
