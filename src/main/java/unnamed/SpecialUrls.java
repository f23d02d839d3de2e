package unnamed;

/**
 * Addresses of the browser's own special pages.
 */
public final class SpecialUrls {
    private SpecialUrls() {
    }

    /** The "add favorite" entry opens the speed dial farm, where favorites are picked. */
    public static String getAddFavoriteUrl() {
        return SpeedDialFarmPage.SDF_URL;
    }
}
