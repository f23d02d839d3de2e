/*
 * Opens the start page in a new tab, makes that tab current and hands it to the test thread as
 * message 6, which PreTestState stores as the session tab. It runs on the controller's handler
 * thread.
 */
package unnamed;

final class OpenStartPageRunnable implements Runnable
{

    final CacheTestController owner;

    OpenStartPageRunnable(CacheTestController cachetestcontroller)
    {
        owner = cachetestcontroller;
    }

    public final void run()
    {
        Tab2 tab = owner.tabHost.openTab(true, "operaui://startpage?idx=1", NavigationSource.External);
        owner.tabHost.setCurrentTab(tab);
        TestThread testthread = owner.thread;
        android.os.Message msg = testthread.handler.obtainMessage(6, 0, 0, tab);
        testthread.handler.sendMessage(msg);
    }
}
