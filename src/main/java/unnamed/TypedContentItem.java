package unnamed;

/**
 * A typed-history record for sync: the typed address and when it was last typed (seconds).
 */
final class TypedContentItem extends SyncItem {
    String url;
    int timestamp;

    TypedContentItem() {
    }
}
