/*
 * Dropdown popup with a banner that fades in only while both visible and prefEnabled are true.
 * visible comes from StateFlag events through its VisibilityEventListener. prefEnabled starts from
 * the portrait orientation and then follows onAnimationStateChanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class SwipeBannerView extends DropdownPopup {
    private final View offlineBanner;
    private boolean prefEnabled;
    private final VisibilityEventListener visibilityListener;
    boolean visible;

    public SwipeBannerView(Context context1, ItemListAdapter listAdapter) {
        super(context1, listAdapter);
        this.offlineBanner = this.contentView.findViewById(2131362468);
        this.offlineBanner.setVisibility(View.GONE);
        this.prefEnabled = DeviceInfo.isPortrait(context1);
        this.visibilityListener = new VisibilityEventListener(this, (byte)0);
        // The listener stays registered until dismiss unregisters it, before the popup closes.
        EventBus.register(this.visibilityListener);
    }

    @Override
    public final void dismiss() {
        EventBus.unregister(this.visibilityListener);
        super.dismiss();
    }

    @Override
    public final void onAnimationStateChanged(boolean hide) {
        if (this.prefEnabled != hide) {
            this.prefEnabled = hide;
            this.updateBannerVisibility();
        }
    }

    final void updateBannerVisibility() {
        if (this.visible && this.prefEnabled) {
            // A banner that is already visible is left alone, so repeated updates do not restart
            // the 350 ms fade from alpha 0.
            if (this.offlineBanner.getVisibility() != View.VISIBLE) {
                this.offlineBanner.setVisibility(View.VISIBLE);
                IoUtils.setAlpha(this.offlineBanner, 0.0f);
                PropertyAnimatorBase.animate(this.offlineBanner).alpha(1.0f).setDuration(350L).start();
            }
        } else {
            // Cancelling first stops any fade still in progress from acting on the banner after it
            // is hidden.
            PropertyAnimatorBase.cancel(this.offlineBanner);
            ViewUtils.setVisibilityCompat(this.offlineBanner, View.GONE);
        }
    }
}
