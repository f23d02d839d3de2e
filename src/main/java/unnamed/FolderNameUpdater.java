/*
 * On a folder pick, stores the name in the settings fragment and shows it, without writing the
 * setting; that waits for the fragment's confirm button.
 */
package unnamed;

final class FolderNameUpdater implements FolderSelectionListener2 {

    final SavedFolderSettingsFragment fragment;

    FolderNameUpdater(SavedFolderSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(String name) {
        fragment.folderName = name;
        fragment.folderNameView.setText(fragment.folderName);
    }
}
