package unnamed;

/**
 * The bookmark changes that bookmark sync marks for upload.
 */
public interface BookmarkObserver {
    void onChanged(int id);

    void onAdded(String uuid);

    void onAdded(String uuid, boolean isFolder);

    void onRemoved(int id);
}
