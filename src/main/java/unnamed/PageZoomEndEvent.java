package unnamed;

/**
 * A pinch zoom of the page ended.
 */
public final class PageZoomEndEvent {
}
