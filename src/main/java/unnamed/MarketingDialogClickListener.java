/*
 * Handles both marketing dialog buttons. It dismisses the dialog, opens the config URL on the
 * positive button and logs the result under the activity id.
 */
package unnamed;

import android.content.DialogInterface;

final class MarketingDialogClickListener implements DialogInterface.OnClickListener {
    final MarketingConfig config;
    final ExternalMarketingManager manager;

    MarketingDialogClickListener(ExternalMarketingManager manager, MarketingConfig config) {
        this.manager = manager;
        this.config = config;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The result is 1 for the positive button or any other button, and 0 for the negative one.
        int resultId = 1;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ExternalMarketingManager.openUrl(config.url);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            resultId = 0;
        }
        ExternalMarketingManager.recordDialogResult(config.activityId, resultId);
    }
}
