/*
 * Event posted by BaseFavoriteFolder.open(), carrying the folder to be opened.
 */
package unnamed;

public class FolderHolder
{

    public final BaseFavoriteFolder folder;

    public FolderHolder(BaseFavoriteFolder basefavoritefolder)
    {
        folder = basefavoritefolder;
    }
}
