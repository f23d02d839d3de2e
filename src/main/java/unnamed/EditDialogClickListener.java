/*
 * Handles both buttons of the bookmark edit dialog. On the positive button it saves the title and
 * url through BookmarkManager, shows a toast for a duplicate, and moves the entry when another
 * folder was picked. An error code keeps the dialog open so the input can be corrected.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class EditDialogClickListener implements DialogInterface.OnClickListener {

    EditDialogClickListener(BookmarkManager manager, BookmarkEntry data, EditText titleInput, EditText urlInput, Runnable onDismissCallback) {
        this.manager = manager;
        this.data = data;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
        callback = onDismissCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int result = 0;
        // -1 is DialogInterface.BUTTON_POSITIVE; the cancel button leaves result at 0 and only
        // dismisses.
        if (which == -1) {
            int errorResId;
            if (data.isFolder) {
                result = BookmarkManager.renameFolder(manager, (BookmarkFolder) data, titleInput.getText().toString());
                if (result == -3)
                    errorResId = unnamed.fake_snapshot.R.string.msg_duplicate_folder_title;
                else
                    errorResId = 0;
            } else {
                result = BookmarkManager.updateBookmark(manager, (SearchHistoryEntry) data, titleInput.getText().toString(), urlInput.getText().toString());
                if (result == -2)
                    errorResId = unnamed.fake_snapshot.R.string.bookmark_toast_duplicated;
                else
                    errorResId = 0;
            }
            if (errorResId != 0)
                BookmarkManager.showToastMessage(manager, errorResId);
            BookmarkFolder folder = ((EntryDialog) dialog).entry;
            // The entry is selected first because notifyFolderChanged moves the selected items,
            // and that happens only when the picked folder differs from the entry's current
            // parent.
            if (folder != null && folder != manager.bookmarks.get(data.parentId)) {
                BookmarkManager.getInstance().addToSelection(data);
                BookmarkManager.getInstance().notifyFolderChanged(folder);
            }
            // The callback runs after any positive click, even when saving returned an error.
            if (callback != null)
                callback.run();
        }
        if (result == 0)
            dialog.dismiss();
    }

    final BookmarkEntry data;
    final EditText titleInput;
    final EditText urlInput;
    final BookmarkManager manager;
    final Runnable callback;
}
