/*
 * Runnable that AnalyticsReporter hands to StatisticsSdk.runOrQueue; it writes the "userActivated"
 * flag through IoUtils using the stored context.
 */
package unnamed;

import android.content.Context;

final class UserActivationTask implements Runnable {

    final AnalyticsReporter owner;
    final Context appContext;

    UserActivationTask(AnalyticsReporter owner, Context appContext) {
        this.owner = owner;
        this.appContext = appContext;
    }

    @Override
    public final void run() {
        IoUtils.writeFlag(appContext, "userActivated", true, false);
    }
}
