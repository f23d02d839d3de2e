package unnamed;

/**
 * Shows or hides the tab switcher.
 */
public final class TabSwitcherEvent {
    public final boolean show;

    public TabSwitcherEvent(boolean show) {
        this.show = show;
    }
}
