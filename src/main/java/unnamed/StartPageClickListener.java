/*
 * Click handler for a start-page control. Each click first logs a UI usage statistic, then posts
 * an OpenOpcsEvent on the event bus for its subscribers to handle.
 */
package unnamed;

import android.view.View;

import com.opera.android.startpage.StartPageContainerView;

public final class StartPageClickListener implements View.OnClickListener {
    final StartPageContainerView startPage;
    public StartPageClickListener(StartPageContainerView startPage) {
        this.startPage = startPage;
    }
    @Override
    public final void onClick(View view) {
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.STARTPAGE_OPCS_STAT);
        EventBus.post(new OpenOpcsEvent());
    }

}
