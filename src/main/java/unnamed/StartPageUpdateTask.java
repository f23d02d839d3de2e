/*
 * Scheduled task that restores the first remaining placeholder in the adapter's list, notifies the
 * adapter, and resubmits itself. Each run replaces one placeholder until none are left.
 */
package unnamed;

import java.util.Iterator;

final class StartPageUpdateTask extends PrioritizedTask {
	final StartPagePagerAdapter adapter;
	StartPageUpdateTask(StartPagePagerAdapter adapter, StartupTaskType taskType) {
		super(taskType);
		this.adapter = adapter;
	}

	public final void run() {
		Iterator iterator = this.adapter.items.iterator();
		while (iterator.hasNext()) {
			StartPageItem item = (StartPageItem)iterator.next();
			if (item instanceof PlaceholderPageItem) {
				((PlaceholderPageItem)item).restoreWrappedItem();
				this.adapter.notifyDataSetChanged();
				// Resubmitted only after a restore, so a run that finds no placeholder ends the
				// chain.
				TaskScheduler.getInstance().submit(this);
				break;
			}
		}
	}
}
