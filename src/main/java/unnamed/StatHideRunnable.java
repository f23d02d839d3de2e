/*
 * Runnable that switches FavoriteStatView stats off for every stat view when it runs.
 */
package unnamed;

import com.opera.android.favorites.FavoriteStatView;

public final class StatHideRunnable implements Runnable {
    @Override
    public final void run() {
        FavoriteStatView.setStatsEnabled(false);
    }
}
