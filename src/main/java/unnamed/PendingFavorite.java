package unnamed;

/**
 * A favorite pushed before the speed dial store was ready: its title (key), url (code) and icon
 * url (firstKey), added once the store is there.
 */
final class PendingFavorite {
    final String key;
    final String code;
    final String firstKey;

    PendingFavorite(String title, String url, String iconUrl) {
        this.key = title;
        this.code = url;
        this.firstKey = iconUrl;
    }
}
