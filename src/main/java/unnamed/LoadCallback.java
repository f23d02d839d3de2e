/*
 * Completion callback for a load task. On success it runs the stored action, records the load,
 * hides the loading view and may start a pending start; on failure it shows an error string from
 * the resources.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.opera.android.OperaMainActivity;

public final class LoadCallback implements LoadListener {
	final OperaMainActivity activity;
	final Runnable action;
	final LoadTask loadTask;

	public LoadCallback(OperaMainActivity activity, Runnable action, LoadTask loadTask) {
		this.activity = activity;
		this.action = action;
		this.loadTask = loadTask;
	}

	@Override
	public final void onResult(boolean result) {
		if(result) {
			action.run();
			OperaMainActivity.onLoaded(activity, loadTask);
			// The loading view may be absent, hence the null check.
			View loadingView = activity.findViewById(2131361865);
			if(loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}

			// The pending start runs only if the activity is ready, is not blocked and has one
			// queued.
			if(OperaMainActivity.isReady(activity) && !OperaMainActivity.isBlocked(activity) && OperaMainActivity.hasPendingStart(activity)) {
				OperaMainActivity.runPendingStart(activity);
			}
		} else {
			Resources resources = activity.getResources();
			String text = resources.getString(2131296924);
			OperaMainActivity.showLoadError(activity, text);
		}

		// This runs after both success and failure.
		OperaMainActivity.onLoadFinished(activity);
	}
}
