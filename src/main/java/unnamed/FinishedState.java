package unnamed;

import android.os.Message;

/**
 * The last step of a site's test: the session is marked done and no message is taken.
 */
final class FinishedState extends TestState {
    FinishedState(TestThread owner, byte unused) {
        super(owner, unused);
    }

    @Override
    public void enter(TestSession testSession) {
        super.enter(testSession);
        testSession.done = true;
    }

    @Override
    public boolean handleMessage(Message m) {
        return false;
    }

    @Override
    public String toString() {
        return "FinishedState";
    }
}
