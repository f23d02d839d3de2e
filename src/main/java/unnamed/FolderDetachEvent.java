package unnamed;

/**
 * A favorite folder view was detached.
 */
public final class FolderDetachEvent {
}
