/*
 * Click handler for the confirmation dialog that empties the most-visited history. The positive
 * button clears it; any button closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.leftscreen.LeftScreenMostVisitedHistoryView;

public final class MostVisitedRecycleBinListener implements DialogInterface.OnClickListener
{

    final LeftScreenMostVisitedHistoryView view;

    public MostVisitedRecycleBinListener(final LeftScreenMostVisitedHistoryView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // -1 is DialogInterface.BUTTON_POSITIVE; only that button clears history and the
        // recent-history cache and logs the action.
        if (n == -1) {
            final RecentHistoryCache cache = RecentHistoryCache.getInstance();
            AppModule.instance.history.clearAll();
            cache.clear();
            EventLogger.logEvent(StatCategory.UI, UsageEvent2.LEFTSCREEN_MOST_VISITED_RECYCLE_BIN, "positive");
        }
        // Every button, including negative and neutral, dismisses the dialog.
        dialogInterface.dismiss();
    }
}
