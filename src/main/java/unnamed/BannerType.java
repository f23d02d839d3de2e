package unnamed;

/**
 * Levels of the banner that BannerManager shows above the bottom bar.
 */
public final class BannerType {
    /** The "ads blocked" notice; it is hidden again after a while. */
    public static final int AD_BLOCKED = ToolbarState.VISIBLE;

    private BannerType() {
    }
}
