/*
 * Event-bus subscriber held by AnalyticsReporter. It calls reportOmniBar after a public page load
 * whose URL is not a local scheme, and on every RefreshEvent2.
 */
package unnamed;

final class BusSubscriber2 {

    final AnalyticsReporter reporter;

    private BusSubscriber2(AnalyticsReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * The byte argument is ignored; AnalyticsReporter builds the subscriber through this
     * constructor.
     */
    BusSubscriber2(AnalyticsReporter reporter, byte dummy) {
        this(reporter);
    }

    @Subscribe
    public final void onPageChanged(final PageLoadEvent event) {
        if (event.page != null && !event.page.isPrivate() && !PortalUrls.isLocalScheme(event.page.getCurrentUrl())) {
            AnalyticsReporter.reportOmniBar();
        }
    }

    @Subscribe
    public final void onBusEvent(RefreshEvent2 event) {
        AnalyticsReporter.reportOmniBar();
    }
}
