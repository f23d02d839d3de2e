/*
 * Prepares each site run. It clears the cache when the session asks for it, opens a fresh
 * start-page tab, and waits until the cache is cleared, the tab is opened and the tab is blank
 * before moving to SiteTestState. Work that touches the browser is posted to the controller's
 * handler, and results come back as messages on the test thread's handler. A 30-second timeout is
 * scheduled on entry and reset with 0 on exit.
 */
package unnamed;

import android.os.Message;

final class PreTestState extends TestState
{
    /**
     * Reset by enter; the transition needs all three flags set, and they can arrive in any order.
     */
    private boolean cacheCleared;
    private boolean tabEmpty;
    private boolean tabOpened;
    final TestThread owner;

    private PreTestState(TestThread owner) {
        super(owner, (byte) 0);
        this.owner = owner;
    }

    PreTestState(TestThread owner, byte unused) {
        this(owner);
    }

    @Override
    public final TestSession exit() {
        // Drops a cache-cleared message that is still pending so that it cannot reach the next
        // state.
        thread.handler.removeMessages(1);
        TestThread.scheduleTimeout(thread, 0L);
        return super.exit();
    }

    @Override
    public final void enter(TestSession testSession) {
        super.enter(testSession);

        cacheCleared = false;
        tabEmpty = false;
        tabOpened = false;
        TestThread.scheduleTimeout(thread, 30000L);
        // Only a session with done set clears the cache: ClearCacheEvent is posted first and
        // message 1 follows 500 ms later. Otherwise the cache counts as already cleared.
        if (session.done) {
            owner.controller.handler.post(owner.controller.startupRunnable);
            owner.controller.handler.postDelayed(owner.controller.cacheClearedRunnable, 500L);
        }
        else
            cacheCleared = true;

        owner.controller.handler.post(owner.controller.openStartPageRunnable);
    }

    @Override
    public final boolean handleMessage(Message m) {
        switch (m.what) {
        case 1: // cache cleared
            cacheCleared = true;
            break;

        case 3: // load begin
        case 4: // load end
            // Load messages for other tabs return false so they are not consumed here; a load end
            // on the session tab marks it empty only if the tab is blank.
            if (m.obj == session.tab) {
                if (m.what == 4 && session.tab.isBlank())
                    tabEmpty = true;
                break;
            }
            else {
                return false;
            }

        case 6: // start page tab opened
            tabOpened = true;
            // Message 6 replaces the session tab, so later load messages are matched against this
            // new tab.
            session.tab = (Tab2) m.obj;
            if (session.tab.isBlank())
                tabEmpty = true;
            break;

        default:
            return false;
        }

        // Example: message 6 with a blank tab sets tabOpened and tabEmpty, and the transition then
        // waits for message 1 unless enter already set cacheCleared.
        if (cacheCleared && tabEmpty && tabOpened) {
            thread.transitionTo(new SiteTestState(owner, (byte) 0));
        }

        return true;
    }

    @Override
    public final String toString() {
        StringBuilder string = new StringBuilder("PreTestState (");
        string.append("cacheClear=").append(cacheCleared)
            .append(" ").append("tabEmpty=").append(tabEmpty)
            .append(" ").append("tabOpened=").append(tabOpened)
            .append(")");

        return string.toString();
    }
}
