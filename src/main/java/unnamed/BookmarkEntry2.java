/*
 * Bookmark sync record; a null field means that value did not change.
 */
package unnamed;

final class BookmarkEntry2 extends SyncItem {
    String parentUuid;
    String title;
    String url;
    String parentRemoteUuid;

    BookmarkEntry2() {
    }
}
