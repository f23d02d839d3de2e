/*
 * Lifecycle listener that ignores dimmer clicks; its byte constructor only calls the private one.
 */
package unnamed;

public final class NoOpListener2
    implements LifecycleListener
{
    private NoOpListener2()
    {
    }

    public NoOpListener2(byte marker)
    {
        this();
    }

    @Override
    public final void onDimmerClick()
    {
    }
}
