/*
 * Receives a folder picker's result for an entry dialog. Picking a different folder replaces the
 * dialog's target and the label text. Dismissing the picker shows the hidden dialog again.
 */
package unnamed;

final class FolderPickerCallback2 implements FolderSelectionListener {
    final FolderPickerClickListener2 parent;

    FolderPickerCallback2(FolderPickerClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismiss() {
        parent.dialog.show();
    }

    @Override
    public final void onFolderSelected(BookmarkFolder folder) {
        if (folder != parent.dialog.entry) {
            parent.dialog.entry = folder;
            parent.folderLabel.setText(folder.title);
        }
    }
}
