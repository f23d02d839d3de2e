/*
 * Runnable that tries to save the tab's page for the stored URL. If saving fails it shows a short
 * themed toast, cancels the save and reports an "other" failure; with a null tab it does nothing.
 */
package unnamed;

import android.widget.Toast;

import com.opera.android.OperaMainActivity;

public final class UnavailableToastRunnable implements Runnable {
	final OperaMainActivity activity;
	final Tab2 tab;
	final String url;

	public UnavailableToastRunnable(OperaMainActivity activity, Tab2 tab, String url) {
		this.activity = activity;
		this.tab = tab;
		this.url = url;
	}

	@Override
	public final void run() {
		if(tab != null && !tab.savePage(url)) {
			Toast toast = ThemedToast.makeText(activity.getBaseContext(), 2131297082, Toast.LENGTH_SHORT);
			toast.show();
			SavedPageManager2.getInstance().cancelSave();
			SavedPageManager2.getInstance();
			SavedPageManager2.reportSaveFailure("other");
		}
	}
}
