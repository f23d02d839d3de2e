/*
 * Adapts one web view history entry to TabInfo2. The id is read by reflection. The entry's URL, or
 * a page id that WebviewBrowserView maps it to, is returned by getTitle and getOriginalUrl, while
 * getUrl returns the entry's title.
 */
package unnamed;

import android.webkit.WebHistoryItem;

final class TabInfoImpl implements TabInfo2 {
	final WebviewBrowserView tab;
	private final WebHistoryItem item;

	public TabInfoImpl(WebviewBrowserView tab, WebHistoryItem item) {
		this.tab = tab;
		this.item = item;
	}

	@Override
	public final boolean isSearchable() {
		return true;
	}

	@Override
	public final int getId() {
		return (Integer) ReflectionUtils.invokeMethod(item, "getId", null, new Object[0]);
	}

	@Override
	public final String getTitle() {
		String originalUrl = item.getOriginalUrl(); 
		String title = item.getUrl();

		// A null URL falls back to the original URL, then to an empty string.
		if(title == null) {
			title = originalUrl != null ? originalUrl : "";
		}
		// A non-null page id replaces the address.
		String alias = WebviewBrowserView.pageIdOf(title);
		return alias != null ? alias : title;
	}

	@Override
	public final String getOriginalUrl() {
		String url = item.getUrl();
		String alias = WebviewBrowserView.pageIdOf(url);
		return alias != null ? alias : url != null ? url : "";
	}

	@Override
	public final String getUrl() {
		String title = item.getTitle();
		return title != null ? title : "";
	}
}
