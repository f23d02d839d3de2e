/*
 * Broadcast receiver that turns package install, removal and replacement broadcasts into
 * IdLabelPair events on the EventBus. Each event carries an event code and the package name taken
 * from the intent data.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PackageChangeReceiver extends BroadcastReceiver
{
    private PackageChangeReceiver()
    {
    }

    public PackageChangeReceiver(byte marker)
    {
        this();
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        int event = -1;
        String action = intent.getAction();
        // Adds and removes flagged as REPLACING keep code -1, as does any other action, and they
        // are still posted when data is present.
        boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
        if ("android.intent.action.PACKAGE_ADDED".equals(action) && !replacing)
        {
            event = 1;
        }
        else if ("android.intent.action.PACKAGE_REMOVED".equals(action) && !replacing)
        {
            event = 2;
        }
        else if ("android.intent.action.PACKAGE_REPLACED".equals(action))
        {
            event = 3;
        }

        Uri data = intent.getData();
        if(data != null)
        {
            // For a package URI the scheme-specific part is the package name.
            EventBus.post(new IdLabelPair(event, data.getSchemeSpecificPart()));
            return;
        }
    }
}
