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

    @EventHandler
    public final void onBannerEvent(EnabledFlag2 enabledflag2)
    {
        BannerManager.ensureContainer();
        if(BannerManager.container.isShown())
            BannerManager.updateBottomMargin();
    }
}
