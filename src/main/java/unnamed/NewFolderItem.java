package unnamed;

/**
 * The speed dial folder whose children are the saved-page folders of the engine's tree.
 */
public final class NewFolderItem extends NativeFolderEntry {

    public NewFolderItem(AppModule module, int index) {
        super(module, index);
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    public boolean isRemovable() {
        return false;
    }
}
