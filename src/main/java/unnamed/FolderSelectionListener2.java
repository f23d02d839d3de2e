package unnamed;

/**
 * Told which folder the folder picker chose (its absolute path).
 */
public interface FolderSelectionListener2 {
    void onSelected(String path);
}
