/*
 * Turns each received broadcast into a NetworkState2 built from the context and posts it on the
 * event bus; the intent's contents are not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StateBroadcastReceiver extends BroadcastReceiver {
    private StateBroadcastReceiver() {
    }

    public StateBroadcastReceiver(byte marker) {
        this();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        EventBus.post(NetworkState2.fromContext(context));
    }
}
