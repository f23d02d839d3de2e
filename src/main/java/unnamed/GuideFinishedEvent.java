package unnamed;

/**
 * The first-run guide is finished or dismissed.
 */
public final class GuideFinishedEvent {
}
