/*
 * A Runnable that, when run, clears the grid's pending-update state through the grid view's static
 * clearPendingUpdate.
 */
package unnamed;

import com.opera.android.favorites.OupengFavoriteGridView;

public final class GridRefreshRunnable implements Runnable {
    final OupengFavoriteGridView grid;

    public GridRefreshRunnable(final OupengFavoriteGridView grid) {
        this.grid = grid;
    }

    @Override
    public final void run() {
        OupengFavoriteGridView.clearPendingUpdate(grid);
    }
}
