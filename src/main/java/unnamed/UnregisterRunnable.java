/*
 * Removes the controller's load-event listener from the event bus; stop posts it when the test
 * ends unfinished.
 */
package unnamed;

final class UnregisterRunnable implements Runnable
{

    final CacheTestController owner;

    UnregisterRunnable(CacheTestController cachetestcontroller)
    {
        owner = cachetestcontroller;
    }

    public final void run()
    {
        EventBus.unregister(owner.busListener);
    }
}
