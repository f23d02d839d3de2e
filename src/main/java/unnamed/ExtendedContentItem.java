package unnamed;

/**
 * A search engine record for sync: title, address (subtitle), keyword (url), encoding (iconUrl)
 * and post query (summary); null fields were not sent.
 */
final class ExtendedContentItem extends SyncItem {
    String title;
    String subtitle;
    String url;
    String iconUrl;
    String summary;

    ExtendedContentItem() {
    }
}
