/*
 * Click handler that turns the compression setting on, then updates the promo banner in place: new
 * title background, new subtitle text, and an action button switched to its enabled state whose
 * later clicks go to the shared TurboClickListener. The usage event is logged last.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.opera.android.settings.SettingsManager;

public final class TurboEnableClickListener implements View.OnClickListener {
    final PromoBannerHolder promo;
    final Resources resources;

    public TurboEnableClickListener(PromoBannerHolder promo, Resources resources) {
        this.promo = promo;
        this.resources = resources;
    }

    @Override
    public final void onClick(View paramView) {
        SettingsManager.getInstance().setBoolean("compression", true);
        ViewUtils.setBackgroundCompat(promo.title, resources.getDrawable(2130837655));
        promo.subtitle.setText(2131297266);
        PromoBannerHolder.setTurboEnabledAction(promo, resources.getDrawable(2130837632),
                PromoBannerHolder.turboClickListener);
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.OMNI_TURBO_ON);
    }
}
