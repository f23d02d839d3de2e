/*
 * Scroll listener that, on every scroll-state change, hides the soft keyboard for the activity's
 * focused input and dismisses its popups; position updates in onScroll do nothing.
 */
package unnamed;

import android.widget.AbsListView;

import com.opera.android.OperaMainActivity;

public final class ListScrollListener implements AbsListView.OnScrollListener {
	final OperaMainActivity activity;

	public ListScrollListener(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// intentionally empty
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		SoftInputHelper.hideSoftInputForView(OperaMainActivity.getFocusedInput(activity));
		OperaMainActivity.dismissPopups(activity);
	}
}
