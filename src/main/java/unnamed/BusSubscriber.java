/*
 * Receives the settings screen's bus events and forwards them to its SettingsFragment. The
 * fragment registers it in onStart and unregisters it in onStop, so both handlers run only while
 * the screen is started.
 */
package unnamed;

final class BusSubscriber
{

    final SettingsFragment owner;

    private BusSubscriber(SettingsFragment wrapper)
    {
        owner = wrapper;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    BusSubscriber(SettingsFragment wrapper, byte b)
    {
    	this(wrapper);
    }

    @Subscribe
    public final void onCloseEvent(CloseSettingsEvent event)
    {
    	owner.closeSettings();
    }

    /**
     * The event's text is not read: any TextEvent makes the visible sections rebind.
     */
    @Subscribe
    public final void onRefreshEvent(TextEvent event)
    {
    	owner.refreshSections();
    }
}
