/*
 * Lifecycle listener that, on a dimmer click, refreshes the UI when the active tab is marked as
 * pending reload. It then calls the lifecycle dispatcher's setListener with itself and false.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class ActivityStateListener
    implements LifecycleListener
{
    final OperaMainActivity activity;

    private ActivityStateListener(OperaMainActivity oM)
    {
        activity = oM;
    }

    public ActivityStateListener(OperaMainActivity oM, byte marker)
    {
        this(oM);
    }

    @Override
    public final void onDimmerClick()
    {
        if (OperaMainActivity.getTabManager(activity).getActiveTab().isPendingReload())
        {
            activity.refreshUi(true, false, false);
        }
        OperaMainActivity.getLifecycleDispatcher(activity).setListener(this, false);
    }

}
