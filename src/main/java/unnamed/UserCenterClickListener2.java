/*
 * Click handler that logs a user-center usage statistic in the UI category, then posts an
 * OpenUserCenterEvent on the event bus.
 */
package unnamed;

import android.view.View;

import com.opera.android.startpage.StartPageContainerView;

public final class UserCenterClickListener2 implements View.OnClickListener {
    final StartPageContainerView startPage;
    public UserCenterClickListener2(StartPageContainerView startPage) {
        this.startPage = startPage;
    }
    @Override
    public final void onClick(View view) {
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.STARTPAGE_USER_CENTER);
        EventBus.post(new OpenUserCenterEvent());
    }
}
