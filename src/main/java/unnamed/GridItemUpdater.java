/*
 * A visitor that refreshes the badge, with badges enabled, only for items whose URL matches name,
 * with false passed to hasUrl. Items with no cell in the grid are skipped.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.OupengFavoriteGridView;

public final class GridItemUpdater implements GridItemVisitor {
    final OupengFavoriteGridView grid;
    final String                 name;

    public GridItemUpdater(final OupengFavoriteGridView grid, final String name) {
        this.grid = grid;
        this.name = name;
    }

    @Override
    public final void visit(final Bookmark item) {
        assert item != null;
        assert item != null;
        if (item.hasUrl(name, false)) {
            final View cell = grid.findCellView(item);
            if (cell != null) {
                FavoriteBadgeBinder.updateBadge(cell, item, true);
            }
        }
    }
}
