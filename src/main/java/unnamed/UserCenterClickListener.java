/*
 * Click handler that posts an OpenUserCenterEvent on the event bus and logs the matching UI usage
 * event.
 */
package unnamed;

import android.view.View;

public final class UserCenterClickListener implements View.OnClickListener {
    final PromoBannerHolder promo;

    public UserCenterClickListener(PromoBannerHolder promoBannerHolder) {
        promo = promoBannerHolder;
    }

    @Override
    public final void onClick(View view1) {
        EventBus.post(new OpenUserCenterEvent());
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.OMNI_USER_CENTER);
    }
}
