package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Thread of the page load test: it receives the test's messages (1 cache cleared, 2 overall
 * timeout, 3 load begin, 4 load end, 5 site timeout, 6 start page tab opened) and hands each to
 * the current {@link TestState}. An overall timeout that no state takes stops the test.
 */
final class TestThread extends HandlerThread implements Handler.Callback {
    private static final int MSG_TIMEOUT = 2;

    final CacheTestController controller;
    Handler handler;
    private TestState state;

    TestThread(CacheTestController controller) {
        super("CacheTestThread");
        this.controller = controller;
    }

    /** Starts the thread and the first step of the test. */
    @Override
    public synchronized void start() {
        super.start();
        this.handler = new Handler(getLooper(), this);
        final TestSession session = new TestSession(this, (byte) 0);
        session.siteInfo = new SiteInfo(30);
        session.site = new SiteResult();
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                state = new PreTestState(TestThread.this, (byte) 0);
                state.enter(session);
            }
        });
    }

    /** Leaves the current step and enters next with the same session. */
    final void transitionTo(TestState next) {
        TestSession session = this.state != null ? this.state.exit() : null;
        this.state = next;
        next.enter(session);
        if (session != null && session.done) {
            this.controller.stop(true);
        }
    }

    @Override
    public boolean handleMessage(Message m) {
        if (this.state != null && this.state.handleMessage(m)) {
            return true;
        }
        if (m.what == MSG_TIMEOUT) {
            this.controller.stop(false);
            return true;
        }
        return false;
    }

    /** Replaces the pending overall timeout; a delay of 0 only clears it. */
    static void scheduleTimeout(TestThread thread, long delayMillis) {
        thread.handler.removeMessages(MSG_TIMEOUT);
        if (delayMillis > 0) {
            thread.handler.sendEmptyMessageDelayed(MSG_TIMEOUT, delayMillis);
        }
    }

    /** Joins the two halves of a time in milliseconds that a message carries in arg1 and arg2. */
    static long joinTimestamp(int low, int high) {
        return ((long) high << 32) | (low & 0xffffffffL);
    }
}
