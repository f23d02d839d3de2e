/*
 * Event subscriber that starts activities for posted IntentHolder events through the main
 * activity. An intent is started only when the package manager resolves it to an activity. The
 * holder's handled flag is set only after startActivity returns, so the poster can see whether the
 * launch happened.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;

import com.opera.android.OperaMainActivity;

@ThreadSubscriber
public final class ActivityLauncher
{
    final OperaMainActivity activity;

    private ActivityLauncher(OperaMainActivity oM)
    {
        activity = oM;
    }

    public ActivityLauncher(OperaMainActivity oM, byte marker)
    {
        this(oM);
    }

    @Subscribe
    public final void launchActivity(IntentHolder intentholder)
    {
        PackageManager packagemanager = activity.getPackageManager();
        if (intentholder.intent.resolveActivity(packagemanager) != null)
        {
            try
            {
                activity.startActivity(intentholder.intent);
                intentholder.handled = true;
            }
            catch (ActivityNotFoundException activitynotfoundexception) { }
        }
    }
}
