/*
 * EventBus subscriber that asks its HotWordsSuggestionView to update whenever the search scope
 * changes to OMNI_BAR; other scopes are ignored. The byte constructor only delegates to the
 * private one.
 */
package unnamed;

import com.opera.android.HotWordsSuggestionView;

public final class HotWordsEventHandler {

    final HotWordsSuggestionView view;

    private HotWordsEventHandler(final HotWordsSuggestionView view) {
        this.view = view;
    }

    public HotWordsEventHandler(final HotWordsSuggestionView hotWordsSuggestionView, final byte b) {
        this(hotWordsSuggestionView);
    }

    @Subscribe
    public final void onOmniBarEvent(final SearchScopeChangedEvent searchScopeChangedEvent) {
        if (searchScopeChangedEvent.scope == SearchScope.OMNI_BAR) {
            HotWordsSuggestionView.requestUpdate(this.view);
        }
    }
}
