/*
 * Immutable TabInfo2 value holding an id, a title and a URL; isSearchable always returns true.
 */
package unnamed;

final class ResultItem2 implements TabInfo2 {
	ResultItem2(ObmlViewport viewport, int i, String s, String s1) {
		owner = viewport;
		id = i;
		title = s;
		url = s1;
	}

	@Override
	public final int getId() {
		return id;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final String getOriginalUrl() {
		return title;
	}

	@Override
	public final String getUrl() {
		return url;
	}

	@Override
	public final boolean isSearchable() {
		return true;
	}

	final ObmlViewport owner;
	final int id;
	final String title;
	final String url;
}
