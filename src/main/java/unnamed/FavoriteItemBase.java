package unnamed;

/**
 * Speed dial cell that stands for a whole folder of the engine's tree (the legacy bookmarks) and
 * is shown as a single cell.
 */
public abstract class FavoriteItemBase extends NativeFolderEntry {

    public FavoriteItemBase(AppModule module, int id) {
        super(module, id);
    }
}
