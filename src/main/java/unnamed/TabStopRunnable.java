/*
 * Stops loading in the given tab; SiteTestState posts it when a site runs past its timeout.
 */
package unnamed;

final class TabStopRunnable implements Runnable
{

    final CacheTestController owner;
    final Tab2 tab;

    TabStopRunnable(CacheTestController cachetestcontroller, Tab2 tab2)
    {
        owner = cachetestcontroller;
        tab = tab2;
    }

    public final void run()
    {
        tab.stop();
    }
}
