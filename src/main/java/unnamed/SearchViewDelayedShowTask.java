/*
 * Runnable that SearchViewEventHandler.onBoolEvent posts 250 ms ahead; it shows the content of
 * that handler's search view.
 */
package unnamed;

import com.opera.android.search.SearchView;

final class SearchViewDelayedShowTask implements Runnable {
    final SearchViewEventHandler handler;

    SearchViewDelayedShowTask(SearchViewEventHandler searchviewevent1) {
        handler = searchviewevent1;
    }

    @Override
    public final void run() {
        SearchView.showContent(handler.view);
    }
}
