/*
 * Tells the test thread that the cache has been cleared by sending it message 1, which
 * PreTestState records as its cache-cleared flag.
 */
package unnamed;

final class CacheClearedRunnable implements Runnable
{

    final CacheTestController owner;

    CacheClearedRunnable(CacheTestController cachetestcontroller)
    {
        owner = cachetestcontroller;
    }

    public final void run()
    {
        owner.thread.handler.sendEmptyMessage(1);
    }
}
