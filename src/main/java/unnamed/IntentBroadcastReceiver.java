/*
 * Forwards every received broadcast to the event bus as an IntentLaunchRequest carrying its
 * context and intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class IntentBroadcastReceiver extends BroadcastReceiver {
    private IntentBroadcastReceiver() {
    }

    /**
     * The byte argument has no effect on the receiver.
     */
    public IntentBroadcastReceiver(byte marker) {
        this();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        EventBus.post(new IntentLaunchRequest(context, intent));
    }
}
