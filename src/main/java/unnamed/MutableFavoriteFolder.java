package unnamed;

/**
 * Speed dial folder that is not an engine entry: the root of the tree, id -1.
 */
public class MutableFavoriteFolder extends FavoriteFolder {
    private String title = "";

    public void add(int position, Bookmark item) {
        addChild(position, item);
    }

    public final void removeItem(Bookmark item) {
        removeChild(item);
    }

    @Override
    public int getId() {
        return -1;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getUrl() {
        return null;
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
