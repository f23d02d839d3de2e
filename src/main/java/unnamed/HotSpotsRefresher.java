/*
 * Event-bus subscriber that asks the hot spots view to refresh after each item edit event. The
 * refresh is requested only while that view is visible.
 */
package unnamed;

import com.opera.android.leftscreen.LeftScreenHotSpotsView;

public final class HotSpotsRefresher {

    final LeftScreenHotSpotsView view;

    private HotSpotsRefresher(LeftScreenHotSpotsView v) {
        this.view = v;
    }
    public HotSpotsRefresher(final LeftScreenHotSpotsView view, final byte b) {
        this(view);
    }

    @Subscribe
    public final void onRefreshEvent(final ItemEditEvent itemEditEvent) {
        // 0 is View.VISIBLE, so hidden or gone views do not refresh.
        if (this.view.getVisibility() == 0) {
            this.view.requestRefreshNowOrLater();
        }
    }
}
