/*
 * Event subscriber for a start-page action bar view. A refresh event reapplies the view's colors,
 * and a search-scope change to the omni bar updates its icon and hint; changes to any other scope
 * are ignored.
 */
package unnamed;

import com.opera.android.actionbar.StartPageActionBarView;

public final class StartPageActionBarController
{
    final StartPageActionBarView view;

    private StartPageActionBarController(StartPageActionBarView view1)
    {
        super();
        view = view1;
    }

    public StartPageActionBarController(StartPageActionBarView view1, byte b)
    {
        // The byte argument is ignored; this constructor only delegates.
        this(view1);
    }

    @Subscribe
    public final void onRefreshRequested(final RefreshEvent refreshEvent)
    {
        StartPageActionBarView.applyColors(view);
    }

    @Subscribe
    public final void onToolbarChanged(final SearchScopeChangedEvent searchScopeChangedEvent)
    {
        if(searchScopeChangedEvent.scope == SearchScope.OMNI_BAR)
        {
            StartPageActionBarView.updateIconAndHint(view);
        }
    }
}
