/*
 * Event-bus subscriber that refreshes the most-visited history view when history changes. It also
 * refreshes on history-update events whose flag is set.
 */
package unnamed;

import com.opera.android.leftscreen.LeftScreenMostVisitedHistoryView;

public final class MostVisitedHistoryEventHandler
{
    final LeftScreenMostVisitedHistoryView view;

    private MostVisitedHistoryEventHandler(LeftScreenMostVisitedHistoryView v) {
        this.view = v;
    }
    public MostVisitedHistoryEventHandler(final LeftScreenMostVisitedHistoryView view, final byte b) {
        this(view);
    }

    @Subscribe
    public final void onHistoryChanged(final HistoryChangedEvent hce) {
        LeftScreenMostVisitedHistoryView.refresh(this.view);
    }

    @Subscribe
    public final void onHistoryUpdate(final BoolEvent boolEvent) {
        // Update events with active false are ignored.
        if (boolEvent.active) {
            LeftScreenMostVisitedHistoryView.refresh(this.view);
        }
    }
}
