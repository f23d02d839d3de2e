/*
 * Event-bus subscriber for the local news view. It requests a refresh on each refresh event while
 * the view is visible, and refreshes the view whenever the city changes.
 */
package unnamed;

import com.opera.android.leftscreen.LeftScreenLocalNewsView;

public final class LocalNewsEventHandler
{
    final LeftScreenLocalNewsView view;

    private LocalNewsEventHandler(LeftScreenLocalNewsView v) {
        this.view = v;
    }

    public LocalNewsEventHandler(final LeftScreenLocalNewsView view, final byte b) {
        this(view);
    }

    @Subscribe
    public final void onRefreshEvent(final RefreshEvent refreshEvent) {
        // 0 is View.VISIBLE; hidden views skip the refresh request.
        if (this.view.getVisibility() == 0) {
            this.view.requestRefreshNowOrLater();
        }
    }

    @Subscribe
    public final void onCityChanged(final CityChangedEvent cityChangedEvent) {
        // A city change refreshes the view even when it is not visible.
        LeftScreenLocalNewsView.refresh(this.view);
    }

}
