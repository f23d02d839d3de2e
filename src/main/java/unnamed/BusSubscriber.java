package unnamed;

/**
 * Forwards bus events to the fragment: close events pop it, and text events rebind the visible
 * sections.
 */
final class BusSubscriber
{

    final SettingsFragment owner;

    private BusSubscriber(SettingsFragment wrapper)
    {
        owner = wrapper;
    }

    BusSubscriber(SettingsFragment wrapper, byte b)
    {
    	this(wrapper);
    }

    @dov
    public final void onCloseEvent(CloseSettingsEvent event)
    {
    	owner.closeSettings();
    }

    @dov
    public final void onRefreshEvent(TextEvent event)
    {
    	owner.refreshSections();
    }
}
