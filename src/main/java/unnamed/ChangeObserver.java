/*
 * Relays adapter data-set changes and invalidations to the grid view, which requests a new layout
 * in both cases.
 */
package unnamed;

import android.database.DataSetObserver;

final class ChangeObserver extends DataSetObserver {
    final FavoriteGridView host;

    ChangeObserver(FavoriteGridView host) {
        super();
        this.host = host;
    }

    @Override
    public final void onChanged() {
        this.host.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        this.host.requestLayout();
    }
}
