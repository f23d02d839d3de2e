package unnamed;

/**
 * Folder record for sync; a null field means that field was not sent.
 */
final class FolderEntry extends SyncItem {
    String title;
    String parentRemoteUuid;

    FolderEntry() {
    }
}
