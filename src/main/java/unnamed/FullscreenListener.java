/*
 * Event-bus subscriber owned by a FullscreenPaddingLayout: a fullscreen change is stored on the
 * layout and re-applies padding only when the layout follows fullscreen, while an EnabledFlag2
 * event applies padding directly from its flag.
 */
package unnamed;

final class FullscreenListener
{

    final FullscreenPaddingLayout layout;

    private FullscreenListener(FullscreenPaddingLayout fullscreenpaddinglayout)
    {
        layout = fullscreenpaddinglayout;
    }

    FullscreenListener(FullscreenPaddingLayout fullscreenpaddinglayout, byte byte0)
    {
        this(fullscreenpaddinglayout);
    }

    @Subscribe
    public final void onFullscreenChanged(FlagCarrier flagcarrier)
    {
        layout.fullscreenOn = flagcarrier.enabled;
        if (layout.followFullscreen)
        {
            layout.updatePadding();
        }
    }

    @Subscribe
    public final void onSettingChanged(EnabledFlag2 enabledflag2)
    {
        layout.applyPadding(enabledflag2.enabled);
    }
}
