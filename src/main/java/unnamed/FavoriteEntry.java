/*
 * Favorite sync record; expanded carries the pinned state, and null fields mean unchanged.
 */
package unnamed;

final class FavoriteEntry extends SyncItem {
    String parentUuid;
    String parentRemoteUuid;
    String title;
    String url;
    String description;
    boolean expanded;

    FavoriteEntry() {
    }
}
