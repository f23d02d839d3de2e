package unnamed;

/**
 * A tab was closed.
 */
public final class TabClosedEvent {
    public final Tab2 tab;

    public TabClosedEvent(Tab2 tab) {
        this.tab = tab;
    }
}
