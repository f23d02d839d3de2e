/*
 * Event-bus subscriber: once a TOTAL_PAGE_LOADS update reports a count of 150 or more, it stores
 * rated as true in RatePrompt's preferences, runs RatePrompt's callback, and unregisters
 * RatePrompt's stored listener from the bus.
 */
package unnamed;

import android.content.SharedPreferences;

public final class RateAppListener
{

    private RateAppListener()
    {
    }

    public RateAppListener(byte byte0)
    {
        this();
    }

    @Subscribe
    public final void onStatsUpdated(StatsUpdate statsupdate)
    {
        if (statsupdate.key == StatsKey.TOTAL_PAGE_LOADS && statsupdate.count >= 150)
        {
            SharedPreferences.Editor editor = RatePrompt.preferences.edit();
            editor.putBoolean("rated", true);
            editor.apply();
            RatePrompt.callback.perform();
            EventBus.unregister(RatePrompt.listener);
        }
    }
}
