package unnamed;

/**
 * The web view browser's helper for its tab history; it keeps the view it belongs to.
 */
final class HistoryHelper {
    final WebviewBrowserView view;

    HistoryHelper(WebviewBrowserView view) {
        this.view = view;
    }
}
