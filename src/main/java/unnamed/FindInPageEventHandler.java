/*
 * Relays find-in-page events to a FindInPage view: a result update sets the match index and match
 * count, and a dismiss event closes the search.
 */
package unnamed;

import com.opera.android.FindInPage;

public final class FindInPageEventHandler {
    final FindInPage page;

    private FindInPageEventHandler(FindInPage findinpage) {
        this.page = findinpage;
    }

    public FindInPageEventHandler(FindInPage findinpage, byte marker) {
        this(findinpage);
    }

    @Subscribe
    public final void onFindUpdated(CellPosition pos) {
        FindInPage.setMatchIndex(this.page, pos.column);
        FindInPage.setMatchCount(this.page, pos.row);
        FindInPage.updateControls(this.page);
        // Once search input is no longer active and the match index is past 1, the soft keyboard
        // is hidden for the view with id 2131362121.
        if (!FindInPage.isSearchActive(this.page) && FindInPage.getMatchIndex(this.page) > 1) {
            SoftInputHelper.hideSoftInputForView(this.page.findViewById(2131362121));
        }
    }


    @Subscribe
    public final void onDismiss(VisibilityEvent event) {
        this.page.closeSearch();
    }
}
