/*
 * Subscriber registered with the Main executor role that, on each EnabledFlag2 event, finds the
 * banner container and reapplies its bottom margin while it is shown.
 */
package unnamed;

final class BannerEventListener
{

    private BannerEventListener()
    {
    }

    BannerEventListener(byte byte0)
    {
        this();
    }

    @Subscribe
    public final void onBannerEvent(EnabledFlag2 enabledflag2)
    {
        BannerManager.ensureContainer();
        if(BannerManager.container.isShown())
            BannerManager.updateBottomMargin();
    }
}
