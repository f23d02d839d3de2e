/*
 * Runnable that keeps a position chosen earlier and, when run, passes it with the activity to the
 * main activity's static onPositionSelected.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class ActivityRunnable
    implements Runnable
{

    final OperaMainActivity activity;
    private final int position;

    public ActivityRunnable(OperaMainActivity oM, int i)
    {
        activity = oM;
        position = i;
    }

    @Override
    public final void run()
    {
        OperaMainActivity.onPositionSelected(activity, position);
    }
}
