package unnamed;

/**
 * Don't do anything in the task, but instead force the creation of an instance
 * of {@link MarketingCenter} and {@link ExternalMarketingManager}.
 */
final class ForceMarketingCenterCheckTask extends PrioritizedTask {

    ForceMarketingCenterCheckTask(StartupTaskType type) {
        super(type);
    }

    @Override
    public void run() {
        // Only the side effect of creating both singletons matters. The returned instances are
        // discarded.
        MarketingCenter.getInstance();
        ExternalMarketingManager.getInstance();
    }

}
