/*
 * Menu action that stops the active tab only while it is loading; a tab that is not loading is
 * left alone.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class PageCallback implements MenuAction {
	final OperaMainActivity activity;

	public PageCallback(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		Tab2 tab = OperaMainActivity.getTabManager(activity).getActiveTab();
		if(tab.isLoading()) {
			tab.stop();
		}

	}
}
