package unnamed;

import android.view.View;

/**
 * The speed dial grid as its items and cell helper see it: told when a cell's state or visibility
 * changes.
 */
public interface FavoriteGridListener {
    void onItemBound(Bookmark item, int state);

    void onCellEvent(int type, View cell, Bookmark item);
}
