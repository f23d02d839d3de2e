package unnamed;

/**
 * Speed dial folder backed by a folder entry of the engine's speed dial tree.
 */
public class NativeFolderEntry extends FavoriteFolder {
    protected final AppModule module;
    protected final int index;

    public NativeFolderEntry(AppModule module, int index) {
        this.module = module;
        this.index = index;
    }

    @Override
    public int getId() {
        return index;
    }

    @Override
    public String getTitle() {
        return module.nativeModel.getTitle(index);
    }

    @Override
    public void setTitle(String title) {
        module.nativeModel.setTitle(index, title);
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public int pushedId() {
        return module.nativeModel.getPushedId(index);
    }

    @Override
    public int getBadgeType() {
        return BadgeType.FOLDER;
    }

    @Override
    public int getCount() {
        return getChildCount();
    }

    /**
     * Opening a folder shows its popup (see FolderRefreshTask).
     */
    @Override
    public void onSelected() {
        scheduleRefresh();
    }
}
