package unnamed;

import android.webkit.WebHistoryItem;

/**
 * One entry of a WebView tab's back/forward list, as the tab history lists show it. The address of
 * an internal page is its page id, as recordCurrentPage reports it.
 */
final class TabInfoImpl implements TabInfo2 {
    final WebHistoryItem item;

    TabInfoImpl(WebviewBrowserView view, WebHistoryItem item) {
        this.item = item;
    }

    /** The item's id, read through reflection as recordCurrentPage does; -1 when there is none. */
    @Override
    public final int getId() {
        Object id = ReflectionUtils.invokeMethod(item, "getId", null, new Object[0]);
        return id instanceof Integer ? (Integer) id : -1;
    }

    @Override
    public final String getOriginalUrl() {
        return item.getOriginalUrl();
    }

    @Override
    public final String getTitle() {
        return item.getTitle() == null ? "" : item.getTitle();
    }

    @Override
    public final String getUrl() {
        String pageId = WebviewBrowserView.pageIdOf(item.getUrl());
        return pageId != null ? pageId : item.getUrl();
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }
}
