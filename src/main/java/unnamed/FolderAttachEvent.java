package unnamed;

/**
 * A favorite folder view was attached.
 */
public final class FolderAttachEvent {
}
