/*
 * A favorite folder that only passes its app module and parent id to BaseFavoriteFolder.
 */
package unnamed;

public final class FolderGridItem extends BaseFavoriteFolder {

    public FolderGridItem(AppModule owningAppModule, int parentId) {
        super(owningAppModule, parentId);
    }
}
