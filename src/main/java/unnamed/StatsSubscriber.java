/*
 * Registered by StatsCounter.load. Every VisibilityEvent bumps TOTAL_PAGE_LOADS, and one whose
 * value is true also bumps CHROMIUM_PAGE_LOAD.
 */
package unnamed;

/**
 * Counts page loads for the stats.
 */
final class StatsSubscriber {
  
  final StatsCounter stats;

  StatsSubscriber(StatsCounter inst) {
    this.stats = inst;
  }

  @Subscribe
  public final void onPageLoad(VisibilityEvent event) {
    this.stats.increment(StatsKey.TOTAL_PAGE_LOADS);
    if (event.value) {
      this.stats.increment(StatsKey.CHROMIUM_PAGE_LOAD);
    }
  }
}
