/*
 * Cancel listener for the marketing dialog; cancelling does nothing, so no dialog result is
 * logged.
 */
package unnamed;

import android.content.DialogInterface;

final class MarketingCancelListener implements DialogInterface.OnCancelListener {
    final ExternalMarketingManager manager;

    MarketingCancelListener(ExternalMarketingManager manager) {
        this.manager = manager;
    }

    @Override public final void onCancel(DialogInterface dialog) {

    }
}
