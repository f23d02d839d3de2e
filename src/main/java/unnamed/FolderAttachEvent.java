package unnamed;

/**
 * A favorite folder view was attached: the page and the toolbar behind it are dimmed, and a tap
 * there closes it.
 */
public final class FolderAttachEvent extends OverlayAddedEvent {
}
