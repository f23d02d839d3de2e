package unnamed;

/**
 * Base of the events about one tab; tab is the tab the event concerns.
 */
public class TabEvent {
    public final Tab2 tab;

    public TabEvent(Tab2 tab) {
        this.tab = tab;
    }
}
