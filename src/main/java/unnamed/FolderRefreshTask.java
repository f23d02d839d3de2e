/*
 * Event posted by FavoriteFolder.scheduleRefresh, carrying the folder to refresh.
 */
package unnamed;

public class FolderRefreshTask {

    public final FavoriteFolder folder;

    public FolderRefreshTask(FavoriteFolder folder) {
        this.folder = folder;
    }

}
