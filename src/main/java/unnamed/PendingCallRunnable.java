/*
 * Deferred task that calls runPendingCall on its owner with the stored key, the fixed value -1 and
 * the stored code.
 */
package unnamed;

import android.os.Handler;

final class PendingCallRunnable implements Runnable {
    final PendingCallHost owner;
    final String key;
    final int code;

    PendingCallRunnable(PendingCallHost owner, String key, int code) {
        this.owner = owner;
        this.key = key;
        this.code = code;
    }

    @Override
    public final void run() {
        Handler handler = this.owner.host.handler;
        this.owner.runPendingCall(this.key, -1, this.code);
    }
}
