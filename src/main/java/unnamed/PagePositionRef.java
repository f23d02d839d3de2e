/*
 * Pairs a pager adapter with a page position under the ObjectHolderCallback type; the class adds
 * no methods.
 */
package unnamed;

final class PagePositionRef implements ObjectHolderCallback {
	final StartPagePagerAdapter adapter;
	final int position;

	PagePositionRef(StartPagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
}
