/*
 * Bus subscriber that SearchPageManager registers on the main executor to keep the generated
 * search page in step with engine changes.
 */
package unnamed;

final class SearchPageEventHandler {
    final SearchPageManager manager;

    private SearchPageEventHandler(SearchPageManager searchpagemanager1) {
        manager = searchpagemanager1;
    }

    SearchPageEventHandler(SearchPageManager searchpagemanager1, byte byte0) {
        this(searchpagemanager1);
    }

    @Subscribe
    public final void onPageAction(ActionUrlEvent event) {
        // Only this action URL opens the page and logs a speed-dial usage event; other action URLs
        // are ignored.
        if ("action://search_page".equals(event.entry.getUrl())) {
            SearchPageManager.openSearchPage(manager);
            EventLogger.logEvent(StatCategory.UI, UsageEvent2.SEARCH_PAGE, "SpeedDial");
        }
    }

    @Subscribe
    public final void onEnginesChanged(EnginesChangedEvent event) {
        // Deleting the page makes the next openSearchPage rebuild it from the new engine list.
        manager.clearSearchPage();
    }

    @Subscribe
    public final void onEnginesReloaded(EnginesReloadedEvent event) {
        // A reload rebuilds the page if it is missing and navigates to it.
        SearchPageManager.openSearchPage(manager);
    }
}
