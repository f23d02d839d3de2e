/*
 * Handles the buttons of the add-bookmark and add-folder dialog. On which == -1 (BUTTON_POSITIVE)
 * it reads both fields. A duplicate folder title, a duplicate URL, or a bookmark URL that is not
 * URL-like shows a toast and returns without dismissing, so the user can correct the input.
 * Otherwise the entry is added to the dialog's target folder and the dialog is dismissed; any
 * other button only dismisses.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class OnBookmarkDialogClick implements DialogInterface.OnClickListener {
    /**
     * The check uses BookmarkManager's assertion status, so with assertions off a null target
     * folder is not caught here.
     */
    private static final boolean assertionsDisabled = !BookmarkManager.class.desiredAssertionStatus();
    final BookmarkManager owner;
    final EditText titleInput;
    final EditText urlInput;
    final boolean isFolder;

    OnBookmarkDialogClick(BookmarkManager owner, EditText titleInput, EditText urlInput, boolean isFolder) {
        this.owner = owner;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
        this.isFolder = isFolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which == -1) {
            String title = titleInput.getText().toString();
            String url = urlInput.getText().toString();
            // Duplicates are checked before URL validity, so a duplicate malformed URL shows the
            // "exists" message.
            if (isFolder ? BookmarkManager.folderTitleExists(owner, title) : BookmarkManager.urlExists(owner, url)) {
                BookmarkManager.showToastMessage(owner, isFolder ? R.string.folder_exists_text : R.string.bookmark_exists_text);
                return;
            }
            // The clicked dialog must be an EntryDialog; its entry is the target folder.
            EntryDialog entryDialog = (EntryDialog) dialogInterface;
            BookmarkFolder bookmarkFolder = entryDialog.entry;
            if (assertionsDisabled || bookmarkFolder != null) {
                if (isFolder) {
                    owner.addFolder(title, bookmarkFolder.id, 0);
                } else if (!UrlUtils.isUrlLike(url)) {
                    BookmarkManager.showToastMessage(owner, R.string.invalid_url_message);
                    return;
                } else {
                    owner.addBookmarkToFolder(title, url, bookmarkFolder.id, 0);
                    // Only bookmark additions are logged, and folders are not.
                    EventLogger.logEventAsync(StatCategory.UI, true, UsageEvent2.BOOKMARK_ADD_ENTRANCE.reportName, "byPageContextMenu");
                }
            } else {
                throw new AssertionError();
            }
        }
        dialogInterface.dismiss();
    }
}
