/*
 * Asks for the cache to be cleared by posting a ClearCacheEvent; PreTestState posts it when the
 * session is marked done.
 */
package unnamed;

final class StartupRunnable implements Runnable
{

    final CacheTestController owner;

    StartupRunnable(CacheTestController cachetestcontroller)
    {
        owner = cachetestcontroller;
    }

    public final void run()
    {
        EventBus.post(new ClearCacheEvent());
    }
}
