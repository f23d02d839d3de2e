/*
 * Abstract favorite folder whose open() posts a FolderHolder event on the event bus instead of
 * acting itself. It never matches or contains a search string, reports zero items and cannot be
 * removed. Its path comes from the module's folder table at the index given to the constructor.
 */
package unnamed;

public abstract class BaseFavoriteFolder extends BasePresenterImpl
{

    public BaseFavoriteFolder(AppModule appmodule, int i)
    {
        super(appmodule, i);
    }

    @Override
    public final void open()
    {
        EventBus.post(new FolderHolder(this));
    }

    @Override
    public final boolean matches(String s, boolean flag)
    {
        return false;
    }

    @Override
    public final boolean contains(String s)
    {
        return false;
    }

    @Override
    public final int getCount()
    {
        return 0;
    }

    public String getPath()
    {
        return module.folders.getPath(index);
    }

    @Override
    public final boolean isRemovable()
    {
        return false;
    }

}
