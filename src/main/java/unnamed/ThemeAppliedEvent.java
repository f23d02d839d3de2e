package unnamed;

/**
 * A theme was applied.
 */
public final class ThemeAppliedEvent {
}
