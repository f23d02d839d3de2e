/*
 * An event-bus subscriber that passes the text of each StringEvent2 to the grid view's static
 * openFolder. The byte constructor argument is ignored.
 */
package unnamed;

import com.opera.android.favorites.OupengFavoriteGridView;

public final class GridTitleEventHandler {
    final OupengFavoriteGridView grid;

    private GridTitleEventHandler(final OupengFavoriteGridView grid) {
        this.grid = grid;
    }

    public GridTitleEventHandler(final OupengFavoriteGridView grid, final byte unused) {
        this(grid);
    }

    @Subscribe
    public final void onTitleChanged(final StringEvent2 event) {
        OupengFavoriteGridView.openFolder(grid, event.text);
    }
}
