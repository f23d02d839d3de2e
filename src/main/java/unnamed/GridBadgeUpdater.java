/*
 * A visitor that re-binds the badge of each visited item's grid cell, showing or hiding badges as
 * showBadge says. Null items and items with no cell are skipped.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.OupengFavoriteGridView;

public final class GridBadgeUpdater implements GridItemVisitor {
    final OupengFavoriteGridView grid;
    final boolean                showBadge;

    public GridBadgeUpdater(final OupengFavoriteGridView grid, final boolean showBadge) {
        this.grid = grid;
        this.showBadge = showBadge;
    }

    @Override
    public final void visit(final Bookmark item) {
        final View cell = grid.findCellView(item);
        if (cell != null && item != null) {
            FavoriteBadgeBinder.updateBadge(cell, item, showBadge);
        }
    }
}
