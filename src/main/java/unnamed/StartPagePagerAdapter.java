/*
 * Pager adapter for the start page's four slots. Three slots begin as PlaceholderPageItem
 * wrappers. StartPageUpdateTask restores them one per scheduled run, and ItemReloadTask restores a
 * placeholder when it is selected. Each instantiated view is tagged with its item, so
 * getItemPosition and destroyItem can map views back to items. Once no placeholders remain,
 * instantiation posts StartPageReadyEvent. onPageSelected restores the saved history-list state
 * when leaving the history page, then starts per-page work on arrival.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.ObservableScrollView;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class StartPagePagerAdapter extends ObservablePagerAdapter implements PageChangeListener {
	/**
	 * Last position passed to onPageSelected, or -1 before any selection.
	 */
	public int currentPosition = -1;
	private final Context context;
	private final TabHost pageSource;
	/**
	 * restoreWrappedItem replaces entries in place, so each slot keeps its position.
	 */
	public List items;
	/**
	 * Written by setScrollState from PageChangeDispatcher2.
	 */
	int scrollState;
	/**
	 * Set by StartPageViewPager.setAdapter before the pager uses this adapter.
	 */
	StartPageViewPager pager;

	StartPagePagerAdapter(Context context, TabHost pageSource) {
		this.context = context;
		this.pageSource = pageSource;
		// The list starts with placeholders. StartPageUpdateTask later swaps the wrapped pages
		// into their slots.
		items = new Vector<StartPageItem>();
		// From the left: history, the left screen (left of the speed dial, as its name says), the
		// speed dial (the page the start page opens on), search page.
		items.add(new PlaceholderPageItem(this, new HistoryTab()));
		// Added without a placeholder, so this slot is live from the start and is never restored.
		items.add(new com.opera.android.leftscreen.LeftScreenPage());
		items.add(new PlaceholderPageItem(this, new FolderPreviewPage()));
		items.add(new PlaceholderPageItem(this, new SearchPagerPage()));
		TaskScheduler eventScheduler = TaskScheduler.getInstance();
		// Starts the restore chain right away, with the InitStartPageOfflineItem task type.
		eventScheduler.submit(new StartPageUpdateTask(this, StartupTaskType.InitStartPageOfflineItem));
	}

	/**
	 * True only when no PlaceholderPageItem is left. The loop returns false at the first one it
	 * finds; for example, a list of [live, placeholder, …] returns false at the second item.
	 */
	private boolean hasNoPlaceholders() {
		Iterator localIterator = items.iterator();
		StartPageItem localSpeedDialPageBase;
		do {
			if (!localIterator.hasNext()) return true;
			localSpeedDialPageBase = (StartPageItem)localIterator.next();
		} while (!(localSpeedDialPageBase instanceof PlaceholderPageItem));
		return false;
	}

	public final int getCount() {
		return items.size();
	}

	public final int getItemPosition(Object paramObject) {
		int i = -1;
		// The tag holds the item the view was built for, which may be a placeholder that has since
		// been replaced.
		StartPageItem localSpeedDialPageBase = (StartPageItem)((View)paramObject).getTag(R.id.tab_manager_tab_view_tag_key);
		if (localSpeedDialPageBase != null) i = items.indexOf(localSpeedDialPageBase);
		// Gives -2 (POSITION_NONE) when the tag is missing or the tagged item is gone from the
		// list. After a restore, the pager therefore drops that view and instantiates the slot
		// again with the real page.
		if (i < 0) i = -2;
		return i;
	}

	public final Object instantiateItem(ViewGroup parent, int position) {
		final StartPageItem item = (StartPageItem)this.items.get(position);
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = item.createView(inflater, parent);

		assert view != null;

		ItemCountProvider provider = (view instanceof ItemCountProvider) ? (ItemCountProvider)view : null;
		if (provider != null) {
			final PagePositionRef callback = new PagePositionRef(this, position);
		}
		parent.addView(view, 0);
        // Tagged with the item currently at this position; getItemPosition and destroyItem read it
        // back.
        view.setTag(R.id.tab_manager_tab_view_tag_key, this.items.get(position));
		((StartPageItem)this.items.get(position)).bindView(view);

		// Placeholder views are not announced.
		if (!(this.items.get(position) instanceof PlaceholderPageItem)) {
			EventBus.post(new PageInstantiatedEvent(view));
		}
		// Checked on every instantiation, so StartPageReadyEvent is posted again for each page
		// created after all slots are real.
		if (hasNoPlaceholders()) {
			EventBus.post(new StartPageReadyEvent());
		}
		return view;
	}

	public final boolean isViewFromObject(View paramView, Object paramObject) {
		// Each view is its own key, because instantiateItem returns the view as the page object.
		return paramObject == paramView;
	}

	public final void notifyPageOffset(int paramInt) {
		// Every item receives the same offset value.
		for (int i = 0; i < this.items.size(); i++) ((StartPageItem)this.items.get(i)).setPosition(paramInt);
	}

	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View)object;
		// Relies on the tag set in instantiateItem. The item is unbound before the tag is cleared
		// and the view removed.
		StartPageItem item = (StartPageItem)view.getTag(R.id.tab_manager_tab_view_tag_key);
		item.unbind();
		view.setTag(R.id.tab_manager_tab_view_tag_key, null);
		container.removeView(view);
	}

	static void onDestroy() {
	}

	static void onPause() {
	}

	static void onResume() {
	}

	static void onStop() {
	}

	public final void onPageScrollStateChanged(int paramInt) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		// Reselecting the current page does nothing.
		if (position == this.currentPosition) return;

		// Bounds-checked because currentPosition starts at -1.
		if (this.currentPosition >= 0 && this.currentPosition < this.items.size()) {
			StartPageItem item = (StartPageItem)this.items.get(this.currentPosition);
			if ((item instanceof HistoryTab)) {
				HistoryTab historyTab = (HistoryTab)item;
				int previousPosition = this.currentPosition;
				if (historyTab.listView != null && historyTab.loaded) {
					int openCount = 0;
					for (Tab2 tab : (List<Tab2>) DeviceInfo2.getMainActivity().tabManager.getTabList()) {
						TabView page = tab.getTabView();
						// Counts open tabs whose TabPresenter page sits at the history page's
						// position.
						if (page instanceof TabPresenter && ((TabPresenter)page).position == previousPosition) {
							openCount++;
						}
					}
					// The saved state is restored only when no open tab shows this page
					if (openCount == 0) {
						historyTab.loaded = false;
						// saveStateEnabled is raised only around the restore call.
						historyTab.listView.saveStateEnabled = true;
						historyTab.listView.restoreHierarchyState(historyTab.hierarchyState);
						historyTab.listView.saveStateEnabled = false;
					}
				}
			}
		}
		
		// Updated after the departing page is handled and before the arriving page's work.
		this.currentPosition = position;
		
		if (this.currentPosition >= 0 && this.currentPosition < this.items.size()) {
			StartPageItem item = (StartPageItem)this.items.get(this.currentPosition);
			if ((item instanceof WebPage)) {
				((WebPage)item).scheduleDelayedRefresh();
			} else if ((item instanceof SearchPagerPage)) {
				((SearchPagerPage)item).setNotificationHidden(false);
			} else if ((item instanceof PlaceholderPageItem)) {
				// A selected placeholder is restored later by a scheduled task with the
				// InitStartPageOnlineItem type, not immediately.
				TaskScheduler.getInstance().submit(new ItemReloadTask(this, StartupTaskType.InitStartPageOnlineItem, item));
			}
		}
	}

	/**
	 * Returns the first position whose item has this type. For example, item types [3, 0, 1, 2]
	 * and itemType 1 give 2.
	 */
	final int findItemPosition(int itemType) {
		assert (itemType >= 0) && (itemType < getCount());
		int size = items.size();
		for (int i = 0; i < size; i++) {
			StartPageItem item = (StartPageItem)items.get(i);
			if (item.getItemType() == itemType) return i;
		}
		// Fallback is position 1, the slot built without a placeholder.
		return 1;
	}

	final int getItemType(int position) {
		assert (position >= 0) && (position < getCount());
		return ((StartPageItem)this.items.get(position)).getItemType();
	}

	public final CharSequence getPageTitle(int paramInt) {
		return getPageTitle2(paramInt);
	}

	final ItemCountProvider getItemCountProvider(int position) {
		// Returns null after reading the item; that read still throws for an out-of-range
		// position.
		this.items.get(position);
		return null;
	}

	public final String getPageTitle2(int position) {
		// A placeholder forwards getTitle to its wrapped page, so the title stays the same across
		// a restore.
		return ((StartPageItem)this.items.get(position)).getTitle(this.context);
	}

	public final ObservableScrollView getPageScrollView(int position) {
		return ((StartPageItem)this.items.get(position)).getScrollView();
	}

	public final void setScrollState(int state) {
		this.scrollState = state;
	}
}
