/*
 * Shared click handler that posts a TrafficStatsEvent on the event bus and logs the UI usage
 * event.
 */
package unnamed;

import android.view.View;

final class TurboClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        EventBus.post(new TrafficStatsEvent());
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.OMNI_TURBO_SETTING);
    }
}
