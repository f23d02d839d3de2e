/*
 * Forwards StateFlag events to its SwipeBannerView, setting visible and updating the banner only
 * when the value actually changes.
 */
package unnamed;

final class VisibilityEventListener {
    final SwipeBannerView owner;

    private VisibilityEventListener(SwipeBannerView swipebannerview) {
        this.owner = swipebannerview;
    }

    VisibilityEventListener(SwipeBannerView swipebannerview, byte marker) {
        this(swipebannerview);
    }

    @Subscribe
    public final void onVisibilityChanged(StateFlag flag) {
        if (this.owner.visible != flag.value) {
            this.owner.visible = flag.value;
            this.owner.updateBannerVisibility();
        }
    }
}
