/*
 * Opens the folder picker when the dialog's folder label is clicked. It posts an OpenFileEvent
 * whose parameters carry a FolderPickerCallback, then hides the dialog. The callback later updates
 * or re-shows the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class FolderPickerClickListener implements android.view.View.OnClickListener {

    FolderPickerClickListener(BookmarkManager manager, EntryDialog dialog, TextView label) {
        this.manager = manager;
        this.dialog = dialog;
        folderLabel = label;
    }

    @Override
    public final void onClick(View view) {
        ActionDialogParams params = ActionDialogParams.create();
        params.folderCallback = new FolderPickerCallback(this);
        EventBus.post((new unnamed.OpenFileEvent(params)));
        dialog.hide();
    }

    final BookmarkManager manager;
    final EntryDialog dialog;
    final TextView folderLabel;
}
