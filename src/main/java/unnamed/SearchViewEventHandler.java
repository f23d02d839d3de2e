/*
 * Bus subscriber bound to one search view that turns app events into changes on it: showing
 * content at once or after a delay, turning hot search on or off, and marking the view attached.
 */
package unnamed;

import com.opera.android.search.SearchView;

public final class SearchViewEventHandler {
    final SearchView view;

    private SearchViewEventHandler(SearchView searchview1) {
        view = searchview1;
    }

    public SearchViewEventHandler(SearchView searchview1, byte byte0) {
        this(searchview1);
    }

    @Subscribe
    public final void onBooleanValueEvent(BooleanValueEvent booleanvalueevent) {
        // Content is shown only for a tab that has a URL and an event whose value is false.
        if (booleanvalueevent.tab.getCurrentUrl() != null && !booleanvalueevent.value) {
            SearchView.showContent(view);
        }
    }

    @Subscribe
    public final void onBoolEvent(BoolEvent boolevent) {
        if (!boolevent.active) {
            // An inactive event shows the content 250 ms later through SearchViewDelayedShowTask,
            // which reads this handler's view.
            view.postDelayed(new SearchViewDelayedShowTask(this), 250L);
        }
    }

    @Subscribe
    public final void onIndexHolderEvent(IndexHolder2 indexholder2) {
        // Hot search is scheduled only for value 3 and cancelled for any other value; for example,
        // an event with value 2 cancels it.
        if (indexholder2.value != 3) {
            SearchView.cancelHotSearchOf(view);
        } else {
            SearchView.scheduleHotSearchOf(view);
        }
    }

    @Subscribe
    public final void onAttachEvent(ViewAttachedEvent viewattachedevent) {
        SearchView.markAttached(view);
    }
}
