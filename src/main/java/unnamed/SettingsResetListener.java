/*
 * Lifecycle listener that posts a FolderToggleEvent carrying false on the EventBus each time a
 * dimmer click is reported.
 */
package unnamed;

public final class SettingsResetListener
    implements LifecycleListener
{
    private SettingsResetListener()
    {
    }

    public SettingsResetListener(byte marker)
    {
        this();
    }

    @Override
    public final void onDimmerClick()
    {
        EventBus.post(new FolderToggleEvent(false));
    }

}
