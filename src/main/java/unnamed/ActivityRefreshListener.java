/*
 * Lifecycle listener that, on a dimmer click, calls the main activity's runWhenReady with no
 * runnable and the flag true.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class ActivityRefreshListener
    implements LifecycleListener
{

    final OperaMainActivity activity;

    private ActivityRefreshListener(OperaMainActivity oM)
    {
        activity = oM;
    }

    public ActivityRefreshListener(OperaMainActivity oM, byte marker)
    {
        this(oM);
    }

    @Override
    public final void onDimmerClick()
    {
        activity.runWhenReady((Runnable) null, true);
    }
}
