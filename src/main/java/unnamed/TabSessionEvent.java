package unnamed;

/**
 * A tab got a new session.
 */
public final class TabSessionEvent {
    public final Tab2 tab;

    public TabSessionEvent(Tab2 tab) {
        this.tab = tab;
    }
}
