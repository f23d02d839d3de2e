/*
 * Scheduled task that turns one placeholder slot back into its wrapped page and then refreshes the
 * adapter.
 */
package unnamed;

final class ItemReloadTask extends PrioritizedTask {
	final StartPagePagerAdapter adapter;
	final StartPageItem item;

	ItemReloadTask(StartPagePagerAdapter adapter, StartupTaskType taskType, StartPageItem item) {
		super(taskType);
		this.adapter = adapter;
		this.item = item;
	}

	public final void run() {
		// Does nothing if the item is no longer in the list, for example after StartPageUpdateTask
		// has already restored it. Otherwise the item is cast to PlaceholderPageItem.
		if (!this.adapter.items.contains(this.item)) return;
		
		((PlaceholderPageItem)this.item).restoreWrappedItem();
		this.adapter.notifyDataSetChanged();
	}
}
