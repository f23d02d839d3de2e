/*
 * Announces the end of a completed test by posting a TestFinishedEvent; CacheTestController.stop
 * posts it when finished is true.
 */
package unnamed;

final class MainRunnable implements Runnable
{

    final CacheTestController owner;

    MainRunnable(CacheTestController cachetestcontroller)
    {
        owner = cachetestcontroller;
    }

    public final void run()
    {
        EventBus.post(new TestFinishedEvent());
    }
}
