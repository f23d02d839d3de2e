package unnamed;

import android.os.Message;

/**
 * A step of the page load test: it gets the session on enter, handles the test thread's
 * messages, and hands the session on at exit.
 */
abstract class TestState {
    final TestThread thread;
    TestSession session;

    TestState(TestThread thread, byte unused) {
        this.thread = thread;
    }

    public void enter(TestSession testSession) {
        session = testSession;
    }

    public TestSession exit() {
        final TestSession done = session;
        session = null;
        return done;
    }

    /** True when the message was for this step. */
    public abstract boolean handleMessage(Message m);
}
