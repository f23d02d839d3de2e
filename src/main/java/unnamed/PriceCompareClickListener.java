/*
 * Click handler for the price-compare button: it logs a backend UI event under the button's report
 * name, then opens the price bubble anchored on the clicked view.
 */
package unnamed;

import android.view.View;

import com.opera.android.actionbar.OmniBar;

public final class PriceCompareClickListener implements View.OnClickListener {
    final OmniBar actionBar;

    public PriceCompareClickListener(OmniBar omniBar) {
        actionBar = omniBar;
    }

    @Override
    public final void onClick(View anchor) {
        EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.PRICE_COMPARE_BTN.reportName);
        OmniBar.openPriceBubble(actionBar, anchor);
    }
}
