package unnamed;

/**
 * The page a WebView tab shows, as a history entry: used while the WebView's own back/forward list
 * is still empty.
 */
final class CurrentTabInfo implements TabInfo2 {
    final WebviewBrowserView view;

    CurrentTabInfo(WebviewBrowserView view) {
        this.view = view;
    }

    @Override
    public int getId() {
        return -1;
    }

    @Override
    public String getOriginalUrl() {
        return view.webView.getOriginalUrl();
    }

    @Override
    public String getTitle() {
        String title = view.webView.getTitle();
        return title == null ? "" : title;
    }

    @Override
    public String getUrl() {
        return view.getUrl();
    }

    @Override
    public boolean isSearchable() {
        return true;
    }
}
