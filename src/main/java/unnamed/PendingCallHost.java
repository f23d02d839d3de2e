package unnamed;

import com.opera.android.OperaMainActivity;

/**
 * Owner of calls that wait to be run on the main activity's handler (see PendingCallRunnable).
 */
public abstract class PendingCallHost {
    /** The activity whose handler runs the calls. */
    public OperaMainActivity host;

    /** Runs the call stored for key with the given arguments. */
    public abstract void runPendingCall(String key, int arg, int code);
}
