/*
 * Opens the stored URL in the stored tab as an external navigation; SiteTestState posts it to the
 * controller's handler so the load runs on that thread rather than on the test thread.
 */
package unnamed;

final class LoadUrlRunnable implements Runnable
{

    final Tab2 tab;
    final String url;
    final CacheTestController owner;

    LoadUrlRunnable(CacheTestController cachetestcontroller, Tab2 tab2, String s)
    {
        owner = cachetestcontroller;
        tab = tab2;
        url = s;
    }

    public final void run()
    {
        tab.openUrlWithSource(url, NavigationSource.External);
    }
}
