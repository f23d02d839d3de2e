package unnamed;

/**
 * A tab was added.
 */
public final class TabAddedEvent {
    public final Tab2 tab;

    public TabAddedEvent(Tab2 tab) {
        this.tab = tab;
    }
}
