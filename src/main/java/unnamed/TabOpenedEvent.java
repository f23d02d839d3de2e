package unnamed;

/**
 * A tab became the active tab.
 */
public final class TabOpenedEvent {
    public final Tab2 tab;

    public TabOpenedEvent(Tab2 tab) {
        this.tab = tab;
    }
}
