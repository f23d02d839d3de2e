/*
 * Turns a delivered feedback list into a system notification. The title is a string resource and
 * the text is the first message. Tapping it opens the app's main activity with an intent tagged as
 * a feedback intent. Null or empty lists, and the no-data callback, do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.opera.android.OperaMainActivity;

import java.util.List;

public final class FeedbackNotifier
    implements FeedbackCallback
{

    public FeedbackNotifier()
    {
    }

    @Override
    public final void onFeedbackReady(List list)
    {
		if (list != null && !list.isEmpty())
		{
			String s = DeviceInfo2.getAppContext().getResources().getString(2131297095);
			String s1 = ((FeedbackMessage) list.get(0)).getText();
			Context context = DeviceInfo2.getAppContext();
			Intent intent = new Intent("android.intent.action.VIEW", null, context, OperaMainActivity.class);
			IntentRouter.putIntentType(intent, IntentType.UMENG_FEEDBACK);
			IoUtils.showNotification(context, s, s1, intent);
	    }
    }

    @Override
    public final void onNoData()
    {
    }
}
