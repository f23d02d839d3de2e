/*
 * Callback receiving the ObservableScrollView whose scrolling has settled.
 */
package unnamed;

import com.opera.android.custom_views.ObservableScrollView;

public interface ScrollSettledListener {
	void onScrollSettled(ObservableScrollView source);
}
