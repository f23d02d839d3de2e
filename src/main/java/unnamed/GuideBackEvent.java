package unnamed;

/**
 * Back was pressed on a dynamic guide page.
 */
public final class GuideBackEvent {
}
