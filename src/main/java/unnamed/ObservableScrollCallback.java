/*
 * Callback for an ObservableScrollView's scroll-state changes and its scroll deltas.
 */
package unnamed;

import com.opera.android.custom_views.ObservableScrollView;

public interface ObservableScrollCallback {

	public abstract void onScrollStateChanged(int newState);

	public abstract void onScrolled(ObservableScrollView scrollView, int dx, int dy);

}
