package unnamed;

/**
 * Speed dial cell that stands for a whole folder of the engine's tree and is shown as one cell.
 */
public abstract class FavoriteItemBase extends BasePresenterImpl {

    public FavoriteItemBase(AppModule module, int id) {
        super(module, id);
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public int getBadgeType() {
        return BadgeType.FOLDER;
    }

    public boolean isExpandable() {
        return true;
    }
}
