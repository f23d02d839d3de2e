package unnamed;

/**
 * Modes of a page snapshot (see TabController.handleEvent): DESKTOP draws the page at its desktop
 * layout width.
 */
final class LoadMode {
    static final int DESKTOP = 1;

    private LoadMode() {
    }
}
