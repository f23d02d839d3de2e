/*
 * Placeholder page that holds a slot in the adapter's list until restoreWrappedItem puts its
 * wrapped page into that slot. It shows an empty full-size view and ignores binding, position and
 * scroll calls. Pause, resume, title and item type pass through to the wrapped page, so titles and
 * type lookups match the real page before and after the restore.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.ObservableScrollView;

final class PlaceholderPageItem implements StartPageItem {
	private final StartPageItem wrappedItem;
	final StartPagePagerAdapter adapter;

	PlaceholderPageItem(StartPagePagerAdapter adapter, StartPageItem wrappedItem) {
		this.adapter = adapter;
		this.wrappedItem = wrappedItem;
	}

	public final void bindView(View paramView) {
	}

	public final void onPause() {
		this.wrappedItem.onPause();
	}

	public final void onResume() {
		this.wrappedItem.onResume();
	}

	public final void setPosition(int paramInt) {
	}

	public final void setScrollOffset(int paramInt) {
	}

	public final void setScrollRange(int paramInt1, int paramInt2) {
	}

	public final void unbind() {
	}

	public final int getItemType() {
		assert wrappedItem != null;
		// Item type comes from the wrapped page, so findItemPosition locates a slot whether or not
		// it has been restored.
		return wrappedItem.getItemType();
	}

	public final View createView(LayoutInflater inflater, ViewGroup parent) {
		Context context = parent.getContext();
		View view = new View(context);
		// -1 is MATCH_PARENT for both dimensions, so the empty view fills the page.
		view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		return view;
	}

	public final String getTitle(Context paramContext) {
		return wrappedItem.getTitle(paramContext);
	}

	final void restoreWrappedItem() {
		// Callers must check that this placeholder is still in the list first. Otherwise indexOf
		// gives -1 and set throws.
		int i = this.adapter.items.indexOf(this);
		this.adapter.items.set(i, this.wrappedItem);
	}

	public final ObservableScrollView getScrollView() {
		// Null, so getPageScrollView returns null for a slot that is still a placeholder.
		return null;
	}
}
