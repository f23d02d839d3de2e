/*
 * Opens a folder picker from an entry dialog by posting the picker and hiding the dialog. The
 * dialog object is not dismissed, so FolderPickerCallback2 can show it again and update its folder
 * and label.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class FolderPickerClickListener2 implements View.OnClickListener {
    final BookmarkManager owner;
    final EntryDialog dialog;
    final TextView folderLabel;

    FolderPickerClickListener2(BookmarkManager owner, EntryDialog dialog, TextView folderLabel) {
        this.owner = owner;
        this.dialog = dialog;
        this.folderLabel = folderLabel;
    }

    @Override
    public final void onClick(View view) {
        BookmarkFolderFragment folderSelection = BookmarkFolderFragment.newInstance();
        folderSelection.listener = new FolderPickerCallback2(this);
        EventBus.post(new OpenFileEvent(folderSelection));
        dialog.hide();
    }
}
