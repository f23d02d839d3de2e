/*
 * Favorite folder whose path is the base path with a leading slash added, so "pics" becomes
 * "/pics".
 */
package unnamed;

public final class RootedFolder extends BaseFavoriteFolder
{

    public RootedFolder(AppModule appmodule, int i)
    {
        super(appmodule, i);
    }

    @Override
    public final String getPath()
    {
        return (new StringBuilder()).append("/").append(super.getPath()).toString();
    }
}
