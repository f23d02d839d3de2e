/*
 * Measures one site load. On entry it starts a SiteTiming for the session URL, schedules timeout
 * message 5, and asks the controller's thread to load the URL into the session tab. Load-begin and
 * load-end messages record their timestamps. A load end or the timeout closes the measurement,
 * stores it in the session's SiteResult and moves to FinishedState. Messages for other tabs or
 * with other codes return false.
 */
package unnamed;

import android.os.Message;

final class SiteTestState extends TestState
{
    private SiteTiming timing;
    final TestThread owner;

    private SiteTestState(TestThread owner) {
        super(owner, (byte) 0);
        this.owner = owner;
    }

    SiteTestState(TestThread owner, byte unused) {
        this(owner);
    }

    @Override
    public final TestSession exit() {
        // Removes only this tab's pending timeout, so a run that ended on load end does not get a
        // late message 5.
        thread.handler.removeMessages(5, session.tab);
        return super.exit();
    }

    @Override
    public final void enter(TestSession testSession) {
        super.enter(testSession);

        this.timing = new SiteTiming(session.siteUrl);
        // The delay is in milliseconds, so timeoutSeconds 20 gives 20000.
        thread.handler.sendMessageDelayed(thread.handler.obtainMessage(5,
                session.tab), session.siteInfo.timeoutSeconds * 1000L);
        CacheTestController controller = owner.controller;
        controller.handler.post(new LoadUrlRunnable(controller, session.tab, session.siteUrl.url));
    }

    @Override
    public final boolean handleMessage(Message m) {
        long when;
        boolean done;

        switch (m.what) {
        case 3: // load begin
            if (m.obj != session.tab)
                return false;
            // Uses the time the listener saw the event, packed into arg1 and arg2, not the time
            // this message is handled.
            when = TestThread.joinTimestamp(m.arg1, m.arg2);
            timing.values.put("loadbegin", when);
            // A load begin only records its time; the state keeps waiting.
            done = false;
            break;

        case 4: // load end
            if (m.obj != session.tab)
                return false;
            when = TestThread.joinTimestamp(m.arg1, m.arg2);
            timing.values.put("loadend", when);
            done = true;
            break;

        case 5: // page did not finish in time
            if (m.obj != session.tab)
                return false;
            // The timeout has no event time, so the handling time is recorded and the tab is
            // stopped on the controller's thread.
            when = System.currentTimeMillis();
            timing.values.put("timeout", when);
            owner.controller.handler.post(new TabStopRunnable(owner.controller, session.tab));
            done = true;
            break;

        default:
            return false;
        }

        if (done) {
            SiteResult site = session.site;
            // A result needs a current site and may be added only once per site; breaking either
            // rule throws instead of transitioning.
            if (site.currentSite == null)
                throw new IllegalStateException();
            if (site.hasResult)
                throw new IllegalArgumentException("Result already exists for current site!");
            site.results.add(timing);
            site.hasResult = true;
            thread.transitionTo(new FinishedState(owner, (byte) 0));
        }

        return true;
    }

    @Override
    public final String toString() {
        return (session != null && session.siteUrl != null)
                ? "SiteTestState (url=" + session.siteUrl.url + ")"
                : "SiteTestState";
    }
}
