/*
 * Runnable that opens the stored URL in the activity and marks the navigation source as a UI link.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class UiLinkRunnable implements Runnable {
	final OperaMainActivity activity;
	final String url;

	public UiLinkRunnable(OperaMainActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		NavigationSource source = NavigationSource.UiLink;
		OperaMainActivity.openUrl(activity, this.url, source);
	}
}
