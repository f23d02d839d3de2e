package unnamed;

/**
 * Told which bookmark folder the user picked in the folder chooser, or that the pick was cancelled.
 */
public interface FolderSelectionCallback {
    void onFolderSelected(BookmarkFolder folder);

    void onCancel();
}
