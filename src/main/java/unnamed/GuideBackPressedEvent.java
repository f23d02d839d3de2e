package unnamed;

/**
 * Back was pressed on a static guide page.
 */
public final class GuideBackPressedEvent {
}
