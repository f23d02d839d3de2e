package unnamed;

/**
 * No tab was opened because the tab limit is reached.
 */
public final class TabLimitReachedEvent {
}
