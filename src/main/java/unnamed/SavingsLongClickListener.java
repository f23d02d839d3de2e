/*
 * Handles a long press on the start page by posting a request for the favorites menu and logging a
 * start page usage statistic.
 */
package unnamed;

import android.view.View;

import com.opera.android.startpage.StartPageContainerView;

public final class SavingsLongClickListener implements View.OnLongClickListener {
    final StartPageContainerView startPage;
    public SavingsLongClickListener(StartPageContainerView startPage) {
        this.startPage = startPage;
    }



    @Override
    public final boolean onLongClick(View view) {
        EventBus.post(new OpenFavoritesMenuEvent());
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.STARTPAGE_OPCS_FAV_STAT);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}
