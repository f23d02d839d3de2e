/*
 * Callback receiving a view whose scroll position changed, with its deltas dx and dy.
 */
package unnamed;

import android.view.View;

public interface ViewScrollListener {
	void onScrollChanged(View source, int dx, int dy);
}
