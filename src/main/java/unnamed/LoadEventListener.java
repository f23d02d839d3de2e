/*
 * Forwards page-load events from the event bus to the test thread as message 3 (value true) or 4
 * (value false), carrying the tab and the time the event was received.
 */
package unnamed;

final class LoadEventListener
{

    final CacheTestController owner;
    @Subscribe
    public final void onLoadEvent(BooleanValueEvent booleanvalueevent)
    {
        // Events that arrive while there is no test thread are dropped.
        if(owner.thread != null)
        {
            TestThread testthread = owner.thread;
            Tab2 tab = booleanvalueevent.tab;
            boolean flag = booleanvalueevent.value;
            long l = System.currentTimeMillis();
            // the timestamp is split into its low and high halves
            int i = (int)l;
            int j = (int)(l >>> 32);
            int what;
            if(flag)
                what = 3;
            else
                what = 4;
            android.os.Message msg = testthread.handler.obtainMessage(what, i, j, tab);
            testthread.handler.sendMessage(msg);
        }
    }

    LoadEventListener(CacheTestController cachetestcontroller)
    {
        owner = cachetestcontroller;
    }
}
