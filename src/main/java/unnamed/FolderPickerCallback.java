/*
 * Receives the folder picker's result for FolderPickerClickListener: a cancel re-shows the hidden
 * dialog, and a different folder is stored on the dialog and shown in its label.
 */
package unnamed;

final class FolderPickerCallback implements FolderSelectionCallback {

    FolderPickerCallback(FolderPickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel() {
        listener.dialog.show();
    }

    @Override
    public final void onFolderSelected(BookmarkFolder folder) {
        if (folder != listener.dialog.entry) {
            listener.dialog.entry = folder;
            listener.folderLabel.setText(folder.title);
        }
    }

    final FolderPickerClickListener listener;
}
