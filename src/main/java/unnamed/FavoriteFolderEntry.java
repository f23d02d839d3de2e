/*
 * Favorite folder sync record: title plus the uuid of the previous syncable sibling.
 */
package unnamed;

final class FavoriteFolderEntry extends SyncItem {
    String title;
    String parentRemoteUuid;

    FavoriteFolderEntry() {
    }
}
