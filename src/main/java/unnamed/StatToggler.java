/*
 * Bus subscriber that flips the global FavoriteStatView stats setting on each ToggleEvent.
 */
package unnamed;

import com.opera.android.favorites.FavoriteStatView;

public final class StatToggler {
    private StatToggler() {
    }

    public StatToggler(byte unused) {
        this();
    }

    @Subscribe
    public final void onToggleStat(ToggleEvent unused) {
        FavoriteStatView.setStatsEnabled(!FavoriteStatView.isStatsEnabled());
    }
}
