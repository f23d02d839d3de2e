/*
 * Drives a cache test. It starts a TestThread whose handler receives messages, and it keeps
 * runnables that are posted to the handler created on the constructing thread, where they work on
 * tabs, settings and the event bus. Load events reach the test thread through busListener. stop
 * ends the thread and posts one of two final steps.
 */
package unnamed;

import android.os.Handler;

public final class CacheTestController {

    final TabHost tabHost;
    final TestThread thread;
    final Handler handler;

    final Runnable startupRunnable = new StartupRunnable(this);
    final Runnable cacheClearedRunnable = new CacheClearedRunnable(this);
    final Runnable openStartPageRunnable = new OpenStartPageRunnable(this);

    public final Object busListener = new LoadEventListener(this);
    private final Runnable mainRunnable = new MainRunnable(this);
    private final Runnable unregisterRunnable = new UnregisterRunnable(this);

    public CacheTestController(TabHost tabs) {
        tabHost = tabs;
        // The no-argument Handler binds to the constructing thread's Looper, so the controller
        // must be built on a thread that has one; every runnable posted to it runs there.
        handler = new Handler();
        thread = new TestThread(this);

        thread.start();
    }

    public final synchronized void stop(boolean finished) {
        thread.quit();
        handler.post(finished ? mainRunnable : unregisterRunnable);
    }
}
