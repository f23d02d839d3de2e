package unnamed;

/**
 * A favorite folder view was detached: the dimming behind it goes.
 */
public final class FolderDetachEvent extends OverlayRemovedEvent {
}
